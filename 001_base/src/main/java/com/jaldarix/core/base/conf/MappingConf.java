package com.jaldarix.core.base.conf;

public class MappingConf {

	/**
	 * Admin URLs every signed-in admin may open
	 */
	public static String[] getAdminCommonUrls() {
		return new String[] { "/admin/(index|admintop|adminmenu|adminpwd|admindopwd)(\\?.*)?", "/admin/api/(file|upload)/.*" };
	}
}
