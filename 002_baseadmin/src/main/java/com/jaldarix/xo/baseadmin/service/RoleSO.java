/*
 * Reads and changes the role table and its admin_role links through JdbcTemplate. Multi-step
 * changes run in one transaction, so a failure midway leaves nothing applied. Status changes also
 * write an admin_log entry under the signed-in admin.
 */
package com.jaldarix.xo.baseadmin.service;

import com.jaldarix.model.base.enums.EStatus;
import com.jaldarix.model.baseadmin.entity.AdminLog;
import com.jaldarix.model.baseadmin.entity.Role;
import com.jaldarix.server.baseadmin.helper.AdminHP;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色
 */
@Service
public class RoleSO {

	/**
	 * BeanPropertyRowMapper is shared across calls; it holds no per-query state.
	 */
	private static final BeanPropertyRowMapper<Role> mapper = new BeanPropertyRowMapper<>(Role.class);

	@Autowired
	private JdbcTemplate jdbc;

	public Role getByRoleid(String roleid) {
		List<Role> list = jdbc.query("select * from role where roleid=?", mapper, roleid);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<Role> getList() {
		return jdbc.query("select * from role order by roleid", mapper);
	}

	/**
	 * The roles of an admin; enabledOnly true gives only the enabled ones
	 */
	public List<Role> getListByAdminuid(String adminuid, boolean... enabledOnly) {
		// all is true when no flag is passed or the flag is false.
		boolean all = enabledOnly.length == 0 || !enabledOnly[0];
		// The "or ?" term lets all switch the status filter off. For example, enabledOnly true
		// binds all=false, so only rows with status 1 remain.
		return jdbc.query("select r.* from role r join admin_role a on a.roleid=r.roleid where a.adminuid=? and (r.status=? or ?) order by r.roleid",
				mapper, adminuid, EStatus.enabled.getValue(), all);
	}

	/**
	 * A new role is enabled
	 */
	public void add(Role role) {
		jdbc.update("insert into role(roleid, rolename, urls, status) values(?, ?, ?, ?)", role.getRoleid(), role.getRolename(), role.getUrls(), EStatus.enabled.getValue());
	}

	public boolean update(Role role) {
		// False when no row has that roleid, which the controller reports as updateFailed. Status
		// is left untouched.
		return jdbc.update("update role set rolename=?, urls=? where roleid=?", role.getRolename(), role.getUrls(), role.getRoleid()) > 0;
	}

	@Transactional
	public void delete(String[] ids) {
		for (String id : ids) {
			// Links go before the role itself, so no admin_role row is left pointing at a deleted
			// roleid.
			jdbc.update("delete from admin_role where roleid=?", id);
			jdbc.update("delete from role where roleid=?", id);
		}
	}

	/**
	 * Sets the status of the roles and logs it under the signed-in admin
	 */
	@Transactional
	public void updateStatus(AdminLog adminLog, EStatus status, String[] ids) {
		for (String id : ids) {
			jdbc.update("update role set status=? where roleid=?", status.getValue(), id);
		}
		// Any adminid or content already set on adminLog is overwritten.
		adminLog.setAdminid(AdminHP.getAdminid());
		// status prints as its enum name, for example "role status disabled: ROLE_S".
		adminLog.setContent("role status " + status + ": " + String.join(",", ids));
		jdbc.update("insert into admin_log(adminid, content, createtime) values(?, ?, current_timestamp)", adminLog.getAdminid(), adminLog.getContent());
	}
}
