package com.jaldarix.core.base.conf;

public class BaseWebConf {

	// 网站根地址，模板中为 base
	public static String baseRootPath = System.getProperty("baseRootPath", "");
	// 图片的线上根地址，为空时用 context path
	public static String WebImgRootPath = System.getProperty("WebImgRootPath", "");
}
