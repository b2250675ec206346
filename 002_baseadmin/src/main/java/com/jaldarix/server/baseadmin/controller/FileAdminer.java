/*
 * Uploads and deletes images for the admin pages. The POST upload either stores the file once
 * under imgpath, or, when a "w,h-w,h" size list is given, creates resized copies and returns four
 * of their paths comma-joined to the doupload view. Delete takes a comma-separated path list.
 * Upload and delete both refuse paths that contain a ".." segment.
 */
package com.jaldarix.server.baseadmin.controller;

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
 * 图片上传和删除
 */
@Controller
@RequestMapping(value = "/admin")
public class FileAdminer extends BaseController {

    @RequestMapping(value = "/api/file/img/upload", method = RequestMethod.GET)
    public String upload(Map<String, Object> model, HttpServletRequest request) {
        cloneParamsToModel(model, request);
        return "doupload";
    }

    @RequestMapping(value = "/api/file/img/upload", method = RequestMethod.POST)
    public String imgupload(Map<String, Object> model, HttpServletRequest request, @RequestParam MultipartFile file, String imgpath, String size) {

        cloneParamsToModel(model, request);

        // The ".." check runs before parsing or writing, so a rejected imgpath leaves no file
        // behind.
        if (!hasNoParentSegment(imgpath)) {
            throw new IllegalArgumentException("imgpath");
        }

        int[][] ImgSizes = null;
        String path = "";

        // For example, size "200,150-80,60" yields two width and height pairs. A malformed pair
        // throws while parsing, before resizeImage is called.
        if(StrUtil.isNotEmpty(size)){
            String[] fragments = size.split("-");
            int len = fragments.length;

            ImgSizes = new int[len][2];

            for(int i=0;i<len;i++){
                String[] widhei = fragments[i].split(",");
                ImgSizes[i] = new int[]{Integer.parseInt(widhei[0]), Integer.parseInt(widhei[1])};
            }

            String[] paths = FileUtil.resizeImage(file, imgpath, ImgSizes);

            // The first four returned paths are joined with commas, so the page receives them as
            // one string.
            path = paths[0] + "," + paths[1] + "," + paths[2] + "," + paths[3];
        }
        else {
            // With no size, the image is stored unchanged and a single path is returned.
            path = FileUtil.uploadImg(file, imgpath);
        }

        model.put("path", path);

        return "doupload";
    }

    @RequestMapping(value = "/api/file/img/delete", method = RequestMethod.GET)
    @ResponseBody
    public boolean deleteImg(Map<String, Object> model, String path){

        // A path list containing ".." anywhere returns false and deletes nothing.
        if (!hasNoParentSegment(path)) {
            return false;
        }

        // "a.jpg,b.jpg" becomes two entries, and the boolean from FileUtil.deleteImg is returned
        // as the response body.
        String[] paths = path.split(",");

        return FileUtil.deleteImg(paths);
    }

    /**
     * Treats slash, backslash and comma as separators, so one ".." entry in a comma list is enough
     * to reject it.
     */
    private static boolean hasNoParentSegment(String p) {
        if (p == null) return true;
        for (String seg : p.split("[/\\\\,]")) {
            if ("..".equals(seg.trim())) return false;
        }
        return true;
    }


}
