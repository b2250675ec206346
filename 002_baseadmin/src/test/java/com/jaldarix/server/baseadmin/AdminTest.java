/*
 * Sign-in, role-based access, the sid cookie, password changes and 404 handling, exercised through
 * the app's security chain. Each test restores the passwords and roles it changes, because the
 * same in-memory database serves all tests.
 */
package com.jaldarix.server.baseadmin;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.springframework.security.core.authority.AuthorityUtils.createAuthorityList;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.*;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

public class AdminTest extends BaseTest {

	@Test
	public void signInAndOut() throws Exception {
		anon.perform(get("/admin/index")).andExpect(redirectedUrlPattern("**/admin/login"));
		// A wrong password sends the browser back to the login page with the error flag.
		anon.perform(formLogin("/admin/dologin").user("admin").password("bad")).andExpect(redirectedUrl("/admin/login?error"));
		// ROLE_COMMON comes from loadUserByUsername itself. ROLE_ADMIN comes from the admin's
		// enabled role in admin_role.
		anon.perform(formLogin("/admin/dologin").user("admin").password("admin")).andExpect(redirectedUrl("/admin/index"))
				.andExpect(authenticated().withAuthorities(createAuthorityList("ROLE_COMMON", "ROLE_ADMIN")));
		mvc.perform(get("/admin/index")).andExpect(forwardedUrl("/WEB-INF/views/doadminindex.ftl")).andExpect(model().attribute("baseAdminPath", "/admin"));
		mvc.perform(logout("/admin/logout")).andExpect(redirectedUrl("/admin/login")).andExpect(unauthenticated());
	}

	@Test
	public void accessFollowsEnabledRoles() throws Exception {
		// Admin ed has uid u2 and status 1, so it can be loaded as a signed-in user.
		jdbc.update("insert into admin values('u2', 'ed', 'x', 'x', 1)");
		jdbc.update("insert into role values('ROLE_EDITOR', 'Editor', '/admin/seo.*', 1)");
		jdbc.update("insert into admin_role values('u2', 'ROLE_EDITOR')");
		// Authorities are captured now, when loadUserByUsername runs, so ed keeps ROLE_EDITOR for
		// the whole test.
		RequestPostProcessor ed = as("ed");
		mvc.perform(get("/admin/seo_m").with(ed)).andExpect(status().isOk());
		// /admin/role does not match /admin/seo.*, so AuthorityHP lists only ROLE_ADMIN for it.
		mvc.perform(get("/admin/role").with(ed)).andExpect(status().isForbidden());
		// adminmenu is one of MappingConf's common admin URLs, open to any signed-in admin.
		mvc.perform(get("/admin/adminmenu").with(ed)).andExpect(status().isOk());

		// still signed in with ROLE_EDITOR, but the disabled role grants nothing
		jdbc.update("update role set status=0 where roleid='ROLE_EDITOR'");
		mvc.perform(get("/admin/seo").with(ed)).andExpect(status().isForbidden());
		jdbc.update("delete from admin_role where roleid='ROLE_EDITOR'; delete from role where roleid='ROLE_EDITOR'");
	}

	@Test
	public void sidCookieOnlyWhenMissing() throws Exception {
		MvcResult result = anon.perform(get("/admin/login")).andReturn();
		// The cookie set on the response carries the same value the request holds as the sid
		// attribute.
		assertEquals(result.getResponse().getCookie("sid").getValue(), result.getRequest().getAttribute("sid"));
		anon.perform(get("/admin/login").cookie(new Cookie("sid", "x"))).andExpect(cookie().doesNotExist("sid"));
	}

	private ResultActions pwd(String url, String pwd, String pwd2) throws Exception {
		return mvc.perform(post(url).param("pwd", pwd).param("pwd2", pwd2));
	}

	@Test
	public void passwordsChange() throws Exception {
		pwd("/admin/adminpwd", "a", "b").andExpect(model().attribute("err", singletonMap("pwd2IsNotMatched", "")));
		pwd("/admin/adminpwd", "new", "new").andExpect(model().attribute("msg", singletonMap("doSuccess", "")));
		anon.perform(formLogin("/admin/dologin").user("admin").password("admin")).andExpect(unauthenticated());
		anon.perform(formLogin("/admin/dologin").user("admin").password("new")).andExpect(authenticated());
		// Restores "admin" so later sign-ins in other tests still work.
		pwd("/admin/adminpwd", "admin", "admin");

		pwd("/admin/admindopwd", "a", "b").andExpect(model().attribute("err", singletonMap("pwd2IsNotMatched", "")));
		pwd("/admin/admindopwd", "do", "do").andExpect(model().attribute("msg", singletonMap("doSuccess", "")));
		// Status 1 is enabled, so ROLE_ADMIN stays on. Only the operation password "do" is checked
		// here.
		mvc.perform(post("/admin/api/role/status/1").param("ids", "ROLE_ADMIN").param("dopwd", "do")).andExpect(code("success"));
		// Restores "admin", which ChannelTest uses as the operation password.
		pwd("/admin/admindopwd", "admin", "admin");
	}

	@Test
	public void unknownUrlIs404() throws Exception {
		anon.perform(get("/nope")).andExpect(status().isNotFound());
		// The 404 view is rendered from the 404.ftl template.
		anon.perform(get("/404")).andExpect(status().isNotFound()).andExpect(forwardedUrl("/WEB-INF/views/404.ftl"));
	}
}
