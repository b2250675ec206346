package com.jaldarix.server.base.helper;

import java.util.Map;

public class SysHP extends BaseHP {
	
	/**
	 * INITIALIZE system page vars
	 * @param model
	 */
	public static void initWebPageVars(Map<String, Object> model) {
		
	}
	
	/**
	 * INITIALIZE admin page vars
	 * @param model
	 */
	public static void initAdminPageVars(Map<String, Object> model) {
		// The model must be mutable, because this writes the admin URL prefix under the key
		// baseAdminPath.
		model.put("baseAdminPath", "/admin");
	}
	
	/**
	 * INITIALIZE my center page vars 
	 * @param model
	 */
	public static void initMyCenterPageVars(Map<String, Object> model) {
		
	}
	
	/**
	 * INITIALIZE user home page vars
	 * @param model
	 */
	public static void initUHomePageVars(Map<String, Object> model) {
		
	}
}
