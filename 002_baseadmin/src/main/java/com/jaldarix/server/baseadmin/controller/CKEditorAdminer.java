/*
 * Receives files uploaded from the rich-text editor under /admin/api/upload/webdata/{channel}.
 * Dialog image uploads and video uploads answer with an HTML script that calls the editor callback
 * named by CKEditorFuncNum. Drag-and-drop image uploads answer with JSON instead. Every handler
 * first checks that the file is non-empty and that the channel has no ".." segment, then stores
 * the file under a channel subdirectory. It then prefixes the returned path with WebImgRootPath,
 * or with the request's context path when that setting is empty.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.core.base.conf.BaseSysConf;
import com.jaldarix.core.base.conf.BaseWebConf;
import com.jaldarix.core.base.utils.FileUtil;
import com.jaldarix.core.base.utils.JsonUtil;
import com.jaldarix.server.base.controller.BaseController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.JavaScriptUtils;

/**
 * 富文本CK插件
 */
@Controller
@RequestMapping(value = "/admin")
public class CKEditorAdminer extends BaseController {

    /**
     * 上传图片（富文本页面上传图片）
     */
    @RequestMapping(value = "/api/upload/webdata/{channel}", method = RequestMethod.POST)
    public ResponseEntity<String> upload(Map<String, Object> model, @PathVariable String channel, boolean iswater, @RequestParam("CKEditorFuncNum") String funNum, @RequestParam("upload") MultipartFile file, HttpServletRequest request) {

        // Requires a non-empty file and a channel without a ".." segment. Anything else gets an
        // empty 400 response.
        if(file.getSize() > 0 && hasNoParentSegment(channel)){

            // The channel is appended to the web-data image directory, so each channel's images go
            // into their own subfolder.
            String path = FileUtil.uploadImg(file, BaseSysConf.ImgWebDataDir_Slash + channel, BaseSysConf.ImgUploadBasePath);
            // The watermark is applied to the saved file only when the iswater request flag is
            // true.
            if(iswater) FileUtil.waterMark(path);

            // 标注线上的图片地址（绝对地址）
            String basePath = StringUtils.isEmpty(BaseWebConf.WebImgRootPath) ? request.getContextPath() : BaseWebConf.WebImgRootPath;
            // For example, with WebImgRootPath empty, context path "/cms" and a stored path
            // "/x.jpg", imgpath becomes "/cms/x.jpg".
            String imgpath = basePath + path;

            // 通过js函数把图片地址返回（回调编号只保留数字）
            String resp = "<script type=\"text/javascript\">window.parent.CKEDITOR.tools.callFunction("+ funNum.replaceAll("[^0-9]", "") +",'"+ JavaScriptUtils.javaScriptEscape(imgpath) + "','')</script>";

            // The response is typed text/html so the browser runs the returned script, which
            // passes the URL to the parent window's editor callback. The callback number has been
            // cut to its digits, so "12a" becomes 12.
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.TEXT_HTML);
            return new ResponseEntity<>(resp, headers, HttpStatus.OK);
        }

        // 上传发生错误的情况
        return new ResponseEntity<>("", HttpStatus.BAD_REQUEST);

    }

    /**
     * 拖拽图片上传
     */
    @RequestMapping(value = "/api/upload/webdata/{channel}/dropimg", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public String dropped_img(Map<String, Object> model, @PathVariable String channel, boolean iswater, @RequestParam("upload") MultipartFile file, HttpServletRequest request) {

        Map<String, Object> map = new HashMap<>();

        // Unlike the dialog upload, this handler also accepts a null file and then falls to the
        // JSON failure branch.
        if(file != null && file.getSize() > 0 && hasNoParentSegment(channel)){
            String path = FileUtil.uploadImg(file, BaseSysConf.ImgWebDataDir_Slash + channel, BaseSysConf.ImgUploadBasePath);
            if(iswater) FileUtil.waterMark(path);

            // The file name is the text after the last slash: "/a/b/c.jpg" gives "c.jpg". A path
            // with no slash gives the whole string, because lastIndexOf returns -1.
            String fileName = path.substring(path.lastIndexOf("/") + 1);

            // 标注线上的图片地址（绝对地址）
            String basePath = StringUtils.isEmpty(BaseWebConf.WebImgRootPath) ? request.getContextPath() : BaseWebConf.WebImgRootPath;
            String imgpath = basePath + path;

            // "uploaded" is 1 here and 0 in the failure branch, so the editor can tell the two
            // outcomes apart by that field alone.
            map.put("uploaded", 1);
            map.put("fileName", fileName);
            map.put("url", imgpath);
        }

        else {
            // 上传发生错误的情况
            map.put("uploaded", 0);
            map.put("error", "upload img failed");
        }

        // The map is serialised to JSON by hand, and the endpoint declares application/json as its
        // produced type.
        return JsonUtil.toJson(map);

    }

    /**
     * 视频上传
     */
    @RequestMapping(value = "/api/upload/webdata/{channel}/video", method = RequestMethod.POST)
    public ResponseEntity<String> upload_video(Map<String, Object> model, @PathVariable String channel, @RequestParam("CKEditorFuncNum") String funNum, @RequestParam("upload") MultipartFile file, HttpServletRequest request) {

        // Applies the same non-empty and ".." checks as the image upload. Videos are stored with
        // uploadFile under the video directory, with no watermark step.
        if(file.getSize() > 0 && hasNoParentSegment(channel)){

            String path = FileUtil.uploadFile(file, BaseSysConf.VideoWebDataDir_Slash + channel);

            // 标注线上的视频播放地址（绝对地址）
            String basePath = StringUtils.isEmpty(BaseWebConf.WebImgRootPath) ? request.getContextPath() : BaseWebConf.WebImgRootPath;
            // The result is the player page's URL followed directly by the video's own URL, so
            // basePath appears twice. With basePath "/cms", it is "/cms" + video directory +
            // player name + "/cms" + stored path.
            String videopath = basePath + BaseSysConf.VideoWebDataDir_Slash + BaseSysConf.VideoPlayerName + basePath + path;

            // 通过js函数把视频地址返回 (videopath)
            String resp = "<script type=\"text/javascript\">window.parent.CKEDITOR.tools.callFunction("+ funNum.replaceAll("[^0-9]", "") +",'"+ JavaScriptUtils.javaScriptEscape(videopath) + "','')</script>";

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.TEXT_HTML);
            return new ResponseEntity<>(resp, headers, HttpStatus.OK);
        }

        // 上传发生错误的情况
        return new ResponseEntity<>("", HttpStatus.BAD_REQUEST);

    }

    /**
     * Splits the path on slash, backslash and comma, and rejects it if any trimmed segment is
     * exactly "..". "img/../x" and "a, .." fail, while "a..b" passes.
     */
    private static boolean hasNoParentSegment(String p) {
        // A null path counts as having no parent segment and returns true.
        if (p == null) return true;
        for (String seg : p.split("[/\\\\,]")) {
            if ("..".equals(seg.trim())) return false;
        }
        return true;
    }

}
