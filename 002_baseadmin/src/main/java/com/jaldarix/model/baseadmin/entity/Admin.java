/*
 * One row of the admin table, mapped by column name in AdminSO.
 */
package com.jaldarix.model.baseadmin.entity;

public class Admin {

	private String uid;
	private String adminid;
	/**
	 * Encoded by AdminSO's PasswordEncoder, never stored raw. dopwd is encoded the same way.
	 */
	private String pwd;
	private String dopwd;
	/**
	 * Only EStatus.enabled lets the admin sign in; AdminSO passes it as the enabled flag of the
	 * User.
	 */
	private int status;

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getAdminid() { return adminid; }
	public void setAdminid(String adminid) { this.adminid = adminid; }
	public String getPwd() { return pwd; }
	public void setPwd(String pwd) { this.pwd = pwd; }
	public String getDopwd() { return dopwd; }
	public void setDopwd(String dopwd) { this.dopwd = dopwd; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
