/*
 * An audit entry that RoleSO.updateStatus fills and inserts into admin_log.
 */
package com.jaldarix.model.baseadmin.entity;

public class AdminLog {

	private String adminid;
	private String content;

	public String getAdminid() { return adminid; }
	public void setAdminid(String adminid) { this.adminid = adminid; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
