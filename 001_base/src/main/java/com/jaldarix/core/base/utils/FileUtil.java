package com.jaldarix.core.base.utils;

import com.jaldarix.core.base.conf.BaseSysConf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Files under the uploads folder; a web path such as /img/goods/x.jpg is the file at the folder plus that path
 */
public class FileUtil {

	private static final String WATER_MARK = "watermark";

	public static String uploadImg(MultipartFile file, String dir) {
		return uploadImg(file, dir, BaseSysConf.ImgSiteBasePath);
	}

	public static String uploadFile(MultipartFile file, String dir) {
		return uploadImg(file, dir, BaseSysConf.ImgUploadBasePath);
	}

	/**
	 * Saves the file in dir under a new unique name and returns its web path
	 */
	public static String uploadImg(MultipartFile file, String dir, String basePath) {
		String ext = StringUtils.substringAfterLast(file.getOriginalFilename(), ".").toLowerCase();
		String path = newPath(dir + "/x", ext.isEmpty() ? "jpg" : ext);
		File dest = new File(basePath + path);
		dest.getParentFile().mkdirs();
		try (InputStream in = file.getInputStream()) {
			Files.copy(in, dest.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return path;
	}

	/**
	 * Saves the image and a copy of each size; returns [original, one path per size]
	 */
	public static String[] resizeImage(MultipartFile file, String dir, int[][] sizes) {
		String path = uploadImg(file, dir);
		return ArrayUtils.insert(0, resizeImage(path, sizes), path);
	}

	/**
	 * Copies of the image (a web path, or a file under ImgSiteBasePath) in each size {width, height}
	 */
	public static String[] resizeImage(String webPathOrFile, int[][] sizes) {
		String path = StringUtils.removeStart(webPathOrFile, BaseSysConf.ImgSiteBasePath);
		BufferedImage src = read(path);
		String[] paths = new String[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			BufferedImage img = new BufferedImage(sizes[i][0], sizes[i][1], path.endsWith(".png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.drawImage(src.getScaledInstance(sizes[i][0], sizes[i][1], Image.SCALE_SMOOTH), 0, 0, null);
			g.dispose();
			paths[i] = write(img, newPath(path, null));
		}
		return paths;
	}

	/**
	 * Crops the rectangle (x, y)-(x2, y2) into a new file; returns ImgSiteBasePath + its web path
	 */
	public static String cropImage(String path, int x, int y, int x2, int y2) {
		return BaseSysConf.ImgSiteBasePath + write(read(path).getSubimage(x, y, x2 - x, y2 - y), newPath(path, null));
	}

	/**
	 * Whether every file was deleted
	 */
	public static boolean deleteImg(String[] paths) {
		boolean deleted = true;
		for (String path : paths) {
			deleted &= new File(BaseSysConf.ImgSiteBasePath + path.trim()).delete();
		}
		return deleted;
	}

	/**
	 * Draws the text mark at the bottom right of the saved image
	 */
	public static void waterMark(String path) {
		BufferedImage img = read(path);
		Graphics2D g = img.createGraphics();
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, img.getWidth() / 20)));
		g.setColor(new Color(255, 255, 255, 160));
		g.drawString(WATER_MARK, img.getWidth() - g.getFontMetrics().stringWidth(WATER_MARK) - 10, img.getHeight() - 10);
		g.dispose();
		write(img, path);
	}

	// a new unique path in the folder of path, with the given extension or that of path
	private static String newPath(String path, String ext) {
		return path.substring(0, path.lastIndexOf('/') + 1) + DateUtil.Now() + StrUtil.getRandomString(6) + "."
				+ (ext == null ? StringUtils.substringAfterLast(path, ".") : ext);
	}

	private static BufferedImage read(String path) {
		try {
			return ImageIO.read(new File(BaseSysConf.ImgSiteBasePath + path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String write(BufferedImage img, String path) {
		try {
			ImageIO.write(img, StringUtils.substringAfterLast(path, "."), new File(BaseSysConf.ImgSiteBasePath + path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return path;
	}
}
