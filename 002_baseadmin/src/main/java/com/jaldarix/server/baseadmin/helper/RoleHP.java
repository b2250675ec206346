/*
 * Pages the role list in memory for the admin list page.
 */
package com.jaldarix.server.baseadmin.helper;

import com.jaldarix.model.baseadmin.entity.Role;
import com.jaldarix.server.base.helper.BaseHP;
import com.jaldarix.xo.baseadmin.service.RoleSO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class RoleHP extends BaseHP {

	/**
	 * {rows, total} of the roles, paged by the offset and limit in the model
	 */
	public static Map<String, Object> query(Map<String, Object> model) {
		List<Role> list = getBean(RoleSO.class).getList();
		// A missing offset is 0, and one past the end is clamped to the size.
		int offset = Math.min(NumberUtils.toInt((String) model.get("offset")), list.size());
		// A missing limit returns all rows.
		int limit = NumberUtils.toInt((String) model.get("limit"), list.size());
		Map<String, Object> map = new HashMap<>();
		// Example: 2 roles with offset "1" and limit "1" gives subList(1, min(2, 2)), which is the
		// second role alone.
		map.put("rows", list.subList(offset, Math.min(offset + limit, list.size())));
		map.put("total", list.size());
		return map;
	}
}
