/*
 * Reads and writes the seo table through the context's JdbcTemplate. Every query is scoped to one
 * site, so each site keeps its own rows. For example, the seo_m pages use site "_m".
 */
package com.jaldarix.server.base.helper;

import com.jaldarix.model.base.entity.SEO;

import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SEO rows of a site; no site given is site ""
 */
public class SEOHP extends BaseHP {

	public static List<SEO> getList(String... site) {
		// Rows come back in insertion order of id, mapped onto SEO by column name.
		return getBean(JdbcTemplate.class).query("select * from seo where site=? order by id", new BeanPropertyRowMapper<>(SEO.class), site(site));
	}

	public static boolean add(SEO seo, String... site) {
		try {
			return getBean(JdbcTemplate.class).update("insert into seo(site, url, title, keywords, description) values(?, ?, ?, ?, ?)",
					site(site), seo.getUrl(), seo.getTitle(), seo.getKeywords(), seo.getDescription()) == 1;
		} catch (DataAccessException e) {
			// An insert the database rejects returns false instead of throwing. The tests expect
			// addFailed when no url is given.
			return false;
		}
	}

	public static void delete(String[] ids, String... site) {
		for (String id : ids) {
			// The site condition means an id from another site deletes nothing. The tests check
			// this with a seo_m id deleted through seo.
			getBean(JdbcTemplate.class).update("delete from seo where id=? and site=?", id, site(site));
		}
	}

	private static String site(String... site) {
		// No argument, or a null first argument, falls back to site "".
		return site.length > 0 && site[0] != null ? site[0] : "";
	}
}
