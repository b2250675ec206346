/*
 * Upload locations and web-path prefixes, read once when the class loads, so upload.dir must be
 * set before that. ImgUploadBasePath copies ImgSiteBasePath's value at that moment.
 */
package com.jaldarix.core.base.conf;

public class BaseSysConf {

	// 上传文件所在的目录（系统属性 upload.dir）；网页地址 /img/.. 和 /video/.. 对应其中的文件
	public static String ImgSiteBasePath = System.getProperty("upload.dir", "./upload");
	public static String ImgUploadBasePath = ImgSiteBasePath;

	public static String ImgWebDataDir_Slash = "/img/webdata/";
	public static String VideoWebDataDir_Slash = "/video/webdata/";
	// 视频播放页，后接视频地址
	public static String VideoPlayerName = "player.html?v=";
}
