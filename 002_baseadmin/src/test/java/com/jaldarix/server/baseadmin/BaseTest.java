/*
 * Shared setup for the integration tests. System properties are set before any config class loads,
 * and two MockMvc clients are built per test: one signed in as admin and one anonymous. Helpers
 * read response bodies as text or JSON, match {"code":...} results and build JPEG uploads.
 */
package com.jaldarix.server.baseadmin;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.setup.MockMvcBuilders.webAppContextSetup;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldarix.xo.baseadmin.service.AdminSO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.web.context.WebApplicationContext;

/**
 * The app's own spring.xml and security chain, on H2 in memory and a temporary uploads folder;
 * mvc is signed in as admin through AdminSO, anon is not
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring.xml")
public abstract class BaseTest {

	static {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive for the whole JVM, so rows
		// persist between requests and tests.
		System.setProperty("db.url", "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1");
		// A new nanoTime folder each run keeps uploads from earlier runs apart. BaseSysConf reads
		// upload.dir once, when it loads.
		System.setProperty("upload.dir", new File("target/upload/" + System.nanoTime()).getAbsolutePath());
	}

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private AdminSO adminSO;
	@Autowired
	protected JdbcTemplate jdbc;
	protected MockMvc mvc, anon;

	@Before
	public void setUp() {
		anon = webAppContextSetup(context).apply(springSecurity()).build();
		// Every request from mvc carries the admin's real authorities, loaded through AdminSO.
		// anon sends none, so the security chain redirects or denies it.
		mvc = webAppContextSetup(context).apply(springSecurity()).defaultRequest(get("/").with(as("admin"))).build();
	}

	protected RequestPostProcessor as(String adminid) {
		// Unlike a mock user, this goes through loadUserByUsername, so the authorities reflect the
		// admin's enabled roles at call time.
		return user(adminSO.loadUserByUsername(adminid));
	}

	protected String body(RequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	protected JsonNode json(RequestBuilder request) throws Exception {
		return new ObjectMapper().readTree(body(request));
	}

	protected static ResultMatcher code(String code) {
		// Compares the whole body, so any extra field in the result fails the match.
		return content().string("{\"code\":\"" + code + "\"}");
	}

	protected static MockMultipartFile jpg(String name, int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank image of the given size, encoded as JPEG bytes under the file name a.jpg.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return new MockMultipartFile(name, "a.jpg", "image/jpeg", out.toByteArray());
	}
}
