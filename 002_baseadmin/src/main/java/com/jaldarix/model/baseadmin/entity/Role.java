package com.jaldarix.model.baseadmin.entity;

public class Role {

	// a Spring role name such as ROLE_EDITOR
	private String roleid;
	private String rolename;
	// comma-separated regular expressions of the admin URLs the role may open
	private String urls;
	private int status;

	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getUrls() { return urls; }
	public void setUrls(String urls) { this.urls = urls; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
