/*
 * Drives the role and SEO admin pages and APIs through mvc, then checks the database with count
 * queries. Each test deletes the rows it inserts. Some counts assume the fixture data, such as
 * ROLE_ADMIN as the only other role and no other disabled roles.
 */
package com.jaldarix.server.baseadmin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;

/**
 * The role and SEO channels
 */
public class ChannelTest extends BaseTest {

	/**
	 * Used as an adminuid in admin_role rows and in the per-admin role list URL.
	 */
	private static final String ADMIN = "00000000000000000000000000000001";

	private int count(String sql) {
		// The argument is the rest of the SQL after "from", such as a table name with its where
		// clause.
		return jdbc.queryForObject("select count(*) from " + sql, Integer.class);
	}

	@Test
	public void rolePageAndPagedList() throws Exception {
		mvc.perform(get("/admin/role")).andExpect(model().attribute("channelname", "角色管理"));
		jdbc.update("insert into role values('ROLE_B', 'B', '', 1)");
		JsonNode page = json(get("/admin/api/role/list").param("offset", "1").param("limit", "1"));
		// The roles are ROLE_ADMIN and ROLE_B sorted by roleid. RoleHP.query takes subList(1, 2),
		// and total counts both.
		assertEquals(2, page.get("total").asInt());
		assertEquals(asList("ROLE_B"), page.get("rows").findValuesAsText("roleid"));
		jdbc.update("delete from role where roleid='ROLE_B'");
	}

	@Test
	public void roleAddEditDelete() throws Exception {
		mvc.perform(post("/admin/api/role/add").param("roleid", "ROLE_X").param("urls", "/a")).andExpect(code("success"));
		// The same roleid a second time is refused as exist.
		mvc.perform(post("/admin/api/role/add").param("roleid", "ROLE_X").param("urls", "/b")).andExpect(code("exist"));
		mvc.perform(post("/admin/api/role/edit").param("roleid", "ROLE_X").param("urls", "/c")).andExpect(code("success"));
		assertEquals(1, count("role where roleid='ROLE_X' and urls='/c' and status=1"));
		// No role ROLE_NONE exists, so RoleSO.update changes zero rows and returns false.
		mvc.perform(post("/admin/api/role/edit").param("roleid", "ROLE_NONE")).andExpect(code("updateFailed"));

		jdbc.update("insert into admin_role values('" + ADMIN + "', 'ROLE_X')");
		// Deletion also removes the admin_role link inserted above, in one transaction.
		mvc.perform(get("/admin/api/role/delete").param("ids", "ROLE_X")).andExpect(code("success"));
		assertEquals(0, count("role where roleid='ROLE_X'") + count("admin_role where roleid='ROLE_X'"));
	}

	@Test
	public void roleStatusNeedsOperationPasswordAndIsLogged() throws Exception {
		jdbc.update("insert into role values('ROLE_S', 'S', '', 1)");
		mvc.perform(post("/admin/api/role/status/0").param("ids", "ROLE_S").param("dopwd", "bad")).andExpect(code("dopwdIsWrong"));
		// A wrong operation password leaves the status unchanged and writes no log.
		assertEquals(0, count("role where status=0") + count("admin_log where content like '%ROLE_S%'"));
		// The admin's operation password is "admin" in the fixture, the value that passwordsChange
		// restores.
		mvc.perform(post("/admin/api/role/status/0").param("ids", "ROLE_S").param("dopwd", "admin")).andExpect(code("success"));
		assertEquals(1, count("role where roleid='ROLE_S' and status=0"));
		// The log names the enum constant, so content holds "disabled", plus the signed-in
		// adminid.
		assertEquals(1, count("admin_log where adminid='admin' and content like '%disabled%ROLE_S%'"));
		jdbc.update("delete from role where roleid='ROLE_S'");
	}

	@Test
	public void roleAllAndEnabledOfAdmin() throws Exception {
		jdbc.update("insert into role values('ROLE_OFF', 'Off', '', 0)");
		jdbc.update("insert into admin_role values('" + ADMIN + "', 'ROLE_OFF')");
		// The all-roles list includes disabled ones.
		assertEquals(asList("ROLE_ADMIN", "ROLE_OFF"), json(get("/admin/api/role/all")).findValuesAsText("roleid"));
		// The per-admin list passes enabledOnly, so ROLE_OFF is dropped.
		assertEquals(asList("ROLE_ADMIN"), json(get("/admin/api/role/list/" + ADMIN)).findValuesAsText("roleid"));
		jdbc.update("delete from admin_role where roleid='ROLE_OFF'; delete from role where roleid='ROLE_OFF'");
	}

	@Test
	public void seoSitesKeepTheirOwnRows() throws Exception {
		mvc.perform(post("/admin/api/seo/add").param("url", "/")).andExpect(code("success"));
		mvc.perform(post("/admin/api/seo_m/add").param("url", "/m")).andExpect(code("success"));
		mvc.perform(post("/admin/api/seo_m/add").param("title", "no url")).andExpect(code("addFailed"));
		// seo_m pages use site "_m" and see only the row added through seo_m.
		assertEquals(1, ((List<?>) mvc.perform(get("/admin/seo_m")).andExpect(model().attribute("site", "_m")).andReturn().getModelAndView().getModel().get("list")).size());
		assertEquals(asList("/"), json(get("/admin/ajax/seo/list")).findValuesAsText("url"));

		String id = json(get("/admin/ajax/seo_m/list")).findValue("id").asText();
		// Deleting through site "" with a "_m" id matches no row, so the seo_m total stays 1.
		mvc.perform(get("/admin/api/seo/delete").param("ids", id)).andExpect(code("success"));
		assertEquals(1, json(get("/admin/ajax/seo_m/list")).get("total").asInt());
		mvc.perform(get("/admin/api/seo_m/delete").param("ids", id));
		assertEquals(0, json(get("/admin/ajax/seo_m/list")).get("total").asInt());
		// Clears every site's rows for the next test.
		jdbc.update("delete from seo");
	}
}
