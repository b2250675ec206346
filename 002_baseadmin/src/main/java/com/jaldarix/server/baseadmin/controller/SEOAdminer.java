/*
 * Manages SEO entries per site. The site is whatever text follows "seo" in the path, so
 * "/admin/seoabc" works on site "abc". The page, the JSON list, add and delete all pass that site
 * to SEOHP as a one-element array, which keeps every operation scoped to the same site.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.model.base.entity.SEO;
import com.jaldarix.model.baseadmin.enums.EChannel;
import com.jaldarix.server.base.controller.BaseController;
import com.jaldarix.server.base.helper.SEOHP;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SEO管理
 */
@Controller
@RequestMapping(value = "/admin")
public class SEOAdminer extends BaseController {

    /**
     * The pattern ".*" accepts any suffix directly after "seo", so the site name is attached to
     * the word "seo" with no slash between them.
     */
    @RequestMapping(value = "/seo{site:.*}", method = RequestMethod.GET)
    public String seo(Map<String, Object> model, HttpServletRequest request, @PathVariable String site) {

        model.put("list", SEOHP.getList(new String[]{site}));
        model.put("site", site);
        model.put("channel", EChannel.seo.name());
        model.put("channeloid", EChannel.seo);
        model.put("channelname", EChannel.getName(EChannel.seo, Locale.CHINA));

        return "doseo";
    }

    @RequestMapping(value = "/ajax/seo{site:.*}/list", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<Map<String, Object>> seo_list(Map<String, Object> model, HttpServletRequest request, @PathVariable String site) {

        Map<String, Object> result = new HashMap<>();
        // The list is fetched twice: once for the rows and once for the total. The total is
        // therefore the full list size, with no paging applied.
        result.put("rows", SEOHP.getList(new String[]{site}));
        result.put("total", SEOHP.getList(new String[]{site}).size());

        return json(result, "web");
    }

    @RequestMapping(value = "/api/seo{site:.*}/add", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> seo_add(SEO seo, @PathVariable String site) {

        // SEOHP.add reports success as a boolean. A false result gives "addFailed".
        if (SEOHP.add(seo, new String[]{site})) {
            return success();
        }

        return result("addFailed");

    }

    @RequestMapping(value = "/api/seo{site:.*}/delete", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> seo_delete(String[] ids, @PathVariable String site) {

        // The delete is scoped to the site from the path, and success is returned without checking
        // the result.
        SEOHP.delete(ids, new String[]{site});

        return success();

    }

}
