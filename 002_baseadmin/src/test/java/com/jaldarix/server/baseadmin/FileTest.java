/*
 * Exercises the admin file endpoints: image upload with resizing, deletion, cropping, and the
 * CKEditor image, drag-and-drop and video uploads. Each test checks the JSON, script or model
 * reply, then reads the saved files from disk under the image site base path or fetches them
 * anonymously.
 */
package com.jaldarix.server.baseadmin;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jaldarix.core.base.conf.BaseSysConf;

import java.io.File;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.util.NestedServletException;

public class FileTest extends BaseTest {

	/**
	 * Width,height pairs joined by dashes; with these three sizes an upload returns four paths,
	 * the unresized file first, so index 2 is the 400x300 copy.
	 */
	private static final String SIZE = "800,600-400,300-100,75";
	/**
	 * A zero-byte part under the field name "upload" for the rejection cases.
	 */
	private static final MockMultipartFile EMPTY = new MockMultipartFile("upload", new byte[0]);

	/**
	 * Posts a 1000x800 JPEG and returns the comma-separated "path" model entry; "img" forwards to
	 * doupload.ftl, "cutimg" to docutupload.ftl.
	 */
	private String[] upload(String kind, String imgpath, String size) throws Exception {
		return mvc.perform(multipart("/admin/api/file/" + kind + "/upload").file(jpg("file", 1000, 800)).param("imgpath", imgpath).param("size", size))
				.andExpect(forwardedUrl("/WEB-INF/views/do" + kind.replace("img", "") + "upload.ftl")).andExpect(model().attribute("size", size))
				.andReturn().getModelAndView().getModel().get("path").toString().split(",");
	}

	/**
	 * Joins by plain concatenation, so a path must start with "/".
	 */
	private static File file(String path) {
		return new File(BaseSysConf.ImgSiteBasePath + path);
	}

	@Test
	public void uploadResizeAndDelete() throws Exception {
		mvc.perform(get("/admin/api/file/img/upload").param("size", SIZE)).andExpect(model().attribute("size", SIZE));
		String one = upload("img", "/img/goods", "")[0];
		String[] four = upload("img", "/img/goods", SIZE);
		assertEquals(1000, ImageIO.read(file(one)).getWidth());
		assertEquals(300, ImageIO.read(file(four[2])).getHeight());
		anon.perform(get(four[3])).andExpect(content().contentType("image/jpeg"));
		// A parent-directory segment in imgpath makes the request fail, and the failure surfaces
		// wrapped in NestedServletException.
		assertThrows(NestedServletException.class, () -> upload("img", "/img/../x", ""));

		// One bad entry makes the whole list answer false.
		mvc.perform(get("/admin/api/file/img/delete").param("path", one + ",/img/../" + four[0])).andExpect(content().string("false"));
		mvc.perform(get("/admin/api/file/img/delete").param("path", one + "," + four[0])).andExpect(content().string("true"));
		assertFalse(file(one).exists());
	}

	@Test
	public void cutUploadAndCrop() throws Exception {
		String[] paths = upload("cutimg", "/img/cut", SIZE);
		// Crops the 400x300 box from (10,10) to (410,310) into three sizes; cuts[2] is the 50x40
		// one.
		String[] cuts = body(get("/admin/api/file/cutimg/cut").param("x", "10").param("y", "10").param("x2", "410").param("y2", "310")
				.param("images", String.join(",", paths)).param("cutsize", "200,150", "100,75", "50,40")).split(",");
		assertEquals(40, ImageIO.read(file(cuts[2])).getHeight());
		// the original and the three crops stay; the resized uploads and the crop itself are gone
		assertEquals(4, file("/img/cut").list().length);
		assertTrue(file(paths[0]).exists());
	}

	@Test
	public void ckeditorUploads() throws Exception {
		// The reply is a script with the escaped path between the first pair of single quotes, and
		// iswater asks for a watermark.
		String path = body(multipart("/admin/api/upload/webdata/news").file(jpg("upload", 400, 300)).param("CKEditorFuncNum", "2").param("iswater", "true")).split("'")[1].replace("\\", "");
		assertTrue(path.startsWith("/img/webdata/news/"));
		// the black upload carries light text at its bottom right
		assertTrue(IntStream.of(ImageIO.read(file(path)).getRGB(200, 260, 200, 40, null, 0, 200)).anyMatch(rgb -> (rgb & 0xff) > 100));
		// a quote in the channel stays inside the script's string
		assertTrue(body(multipart("/admin/api/upload/webdata/o'neil").file(jpg("upload", 10, 10)).param("CKEditorFuncNum", "2")).contains("o\\'neil"));
		// An empty file gets 400 here but uploaded 0 from dropimg.
		mvc.perform(multipart("/admin/api/upload/webdata/news").file(EMPTY).param("CKEditorFuncNum", "2")).andExpect(status().isBadRequest());

		// a browser's form gets the answer as JSON, not as a page
		mvc.perform(multipart("/admin/api/upload/webdata/news/dropimg").file(jpg("upload", 10, 10)).accept("text/html,*/*"))
				.andExpect(content().contentTypeCompatibleWith("application/json")).andExpect(content().string(containsString("\"uploaded\":1")));
		assertTrue(body(multipart("/admin/api/upload/webdata/news/dropimg").file(EMPTY)).contains("\"uploaded\":0"));

		// A one-byte .mp4 comes back as a player page link whose v parameter is the stored file.
		String video = body(multipart("/admin/api/upload/webdata/news/video").file(new MockMultipartFile("upload", "v.mp4", null, new byte[]{7}))
				.param("CKEditorFuncNum", "2")).split("'")[1].replace("\\", "");
		assertTrue(video.startsWith("/video/webdata/player.html?v=/video/webdata/news/"));
		anon.perform(get(video.split("=")[1])).andExpect(content().bytes(new byte[]{7}));
		anon.perform(get("/video/webdata/player.html")).andExpect(status().isOk());
	}
}
