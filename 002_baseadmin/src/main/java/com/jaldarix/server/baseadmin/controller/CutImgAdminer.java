/*
 * Uploads images for an image-cropping page and later crops and resizes them. On POST upload, an
 * optional size list such as "100,80-50,40" makes FileUtil.resizeImage write several resized
 * copies, whose paths go back to the page comma-joined. Otherwise the image is stored once. The
 * cut endpoint crops by the given coordinates, resizes the crop to cutsize, deletes the
 * intermediate files and returns three result paths.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.core.base.conf.BaseSysConf;
import com.jaldarix.core.base.utils.FileUtil;
import com.jaldarix.core.base.utils.StrUtil;
import com.jaldarix.server.base.controller.BaseController;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 图片上传和修改（剪切、缩放）
 */
@Controller
@RequestMapping(value = "/admin")
public class CutImgAdminer extends BaseController {

	@RequestMapping(value = "/api/file/cutimg/upload", method = RequestMethod.GET)
	public String upload(Map<String, Object> model, HttpServletRequest request) {
		cloneParamsToModel(model, request);
		return "docutupload";
	}

	/**
	 * upload时候带size
	 */
	@RequestMapping(value = "/api/file/cutimg/upload", method = RequestMethod.POST)
	public String imgupload(Map<String, Object> model, HttpServletRequest request, @RequestParam MultipartFile file, String imgpath, String size) {

		cloneParamsToModel(model, request);

		// An imgpath containing a ".." segment aborts the upload with IllegalArgumentException
		// before anything is written.
		if (!hasNoParentSegment(imgpath)) {
			throw new IllegalArgumentException("imgpath");
		}

		int[][] ImgSizes = null;
		String path = "";

		// Each "-" fragment is one "width,height" pair. "100,80-50,40" becomes {{100,80},{50,40}}.
		// A non-number throws NumberFormatException, and a fragment without a comma throws
		// ArrayIndexOutOfBoundsException.
		if (StrUtil.isNotEmpty(size)) {
			String[] fragments = size.split("-");
			int len = fragments.length;

			ImgSizes = new int[len][2];

			for (int i = 0; i < len; i++) {
				String[] widhei = fragments[i].split(",");
				ImgSizes[i] = new int[]{Integer.parseInt(widhei[0]), Integer.parseInt(widhei[1])};
			}

			String[] paths = FileUtil.resizeImage(file, imgpath, ImgSizes);

			// Exactly the first four returned paths are joined, so resizeImage has to return at
			// least four entries for this line to succeed.
			path = paths[0] + "," + paths[1] + "," + paths[2] + "," + paths[3];
		} else {
			path = FileUtil.uploadImg(file, imgpath);
		}

		model.put("path", path);

		return "docutupload";
	}

	/**
	 * 根据坐标剪切图片
	 */
	@RequestMapping(value = "/api/file/cutimg/cut", method = RequestMethod.GET)
	@ResponseBody
	public String cut(String x, String y, String x2, String y2, String images, @RequestParam int[][] cutsize) {

		String cropimg;
		String[] paths;

		if (!hasNoParentSegment(images)) {
			throw new IllegalArgumentException("images");
		}

		// A comma list means the page sent the resized set: entry 1 is cropped, and entries 1 to 3
		// are deleted afterwards. "a,b,c,d" crops b, then removes the crop, b, c and d.
		if (images.split(",").length > 1) {
			// The coordinates arrive as strings and are parsed with Integer.valueOf, so a
			// non-numeric value throws NumberFormatException.
			cropimg = FileUtil.cropImage(images.split(",")[1], Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(x2), Integer.valueOf(y2));

			paths = FileUtil.resizeImage(cropimg, cutsize);

			// 删除剪切过度图片
			String cropimgpath = cropimg.replace(BaseSysConf.ImgSiteBasePath, "");
			// The site base path is stripped from the crop's path before deletion, which gives
			// deleteImg the same relative form used for the other paths.
			FileUtil.deleteImg(new String[]{cropimgpath});
			// 删除缩放过度图片
			FileUtil.deleteImg(new String[]{images.split(",")[1]});
			FileUtil.deleteImg(new String[]{images.split(",")[2]});
			FileUtil.deleteImg(new String[]{images.split(",")[3]});
		} else {
			cropimg = FileUtil.cropImage(images, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(x2), Integer.valueOf(y2));

			paths = FileUtil.resizeImage(cropimg, cutsize);

			String cropimgpath = cropimg.replace(BaseSysConf.ImgSiteBasePath, "");
			FileUtil.deleteImg(new String[]{cropimgpath});
		}

		// Only the first three resized paths are returned, comma-joined.
		return paths[0] + "," + paths[1] + "," + paths[2];

	}

	private static boolean hasNoParentSegment(String p) {
		if (p == null) return true;
		for (String seg : p.split("[/\\\\,]")) {
			if ("..".equals(seg.trim())) return false;
		}
		return true;
	}

}
