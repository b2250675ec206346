/*
 * One row of the seo table, filled by BeanPropertyRowMapper in SEOHP. Column names map onto these
 * properties.
 */
package com.jaldarix.model.base.entity;

public class SEO {

	/**
	 * Set by the database. SEOHP.add does not send it, and delete matches on it together with the
	 * site.
	 */
	private long id;
	private String url;
	private String title;
	private String keywords;
	private String description;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getKeywords() { return keywords; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
