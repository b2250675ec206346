package com.jaldarix.server.baseadmin.helper;

import com.jaldarix.core.base.utils.StrUtil;
import com.jaldarix.model.base.enums.EStatus;
import com.jaldarix.model.baseadmin.entity.Role;
import com.jaldarix.server.base.helper.BaseHP;
import com.jaldarix.server.base.spring.security.BaseSecurityMetadataSource;
import com.jaldarix.xo.baseadmin.service.RoleSO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthorityHP extends BaseHP {

	/**
	 * The authorities of which one opens the url: none for the login page and outside /admin (public),
	 * else ROLE_ADMIN and each enabled role whose urls match
	 */
	public static List<String> getAuthoritiesByUrl(String url) {
		List<String> list = new ArrayList<>();
		if (!url.startsWith("/admin/") || url.matches("/admin/login(\\?.*)?")) {
			return list;
		}
		list.add(BaseSecurityMetadataSource.ROLE_ADMIN);
		for (Role role : getBean(RoleSO.class).getList()) {
			if (role.getStatus() == EStatus.enabled.getValue() && StrUtil.isMatchAny(url, StringUtils.defaultString(role.getUrls()).split(","))) {
				list.add(role.getRoleid());
			}
		}
		return list;
	}
}
