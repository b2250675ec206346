/*
 * Static access to the signed-in admin, taken from the Spring Security context and checked against
 * the admin row.
 */
package com.jaldarix.server.baseadmin.helper;

import com.jaldarix.server.base.helper.BaseHP;
import com.jaldarix.xo.baseadmin.service.AdminSO;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;

public class AdminHP extends BaseHP {

	/**
	 * The signed-in admin's adminid
	 */
	public static String getAdminid() {
		// The authentication name is the adminid, because AdminSO builds the User from
		// admin.getAdminid().
		return SecurityContextHolder.getContext().getAuthentication().getName();
	}

	/**
	 * Whether dopwd is the signed-in admin's operation password
	 */
	public static boolean isDopwd(String dopwd) {
		// A null dopwd returns false without a database call. Otherwise the raw value is matched
		// against the stored hash of the current admin.
		return dopwd != null && getBean(PasswordEncoder.class).matches(dopwd, getBean(AdminSO.class).getByAdminid(getAdminid()).getDopwd());
	}
}
