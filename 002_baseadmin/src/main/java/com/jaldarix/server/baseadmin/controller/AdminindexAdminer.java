/*
 * Serves the admin console's fixed pages under /admin: the login page, the index page, and the top
 * and menu parts. Each GET handler only returns a view name and adds nothing to the model, so all
 * content comes from the templates.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.server.base.controller.BaseController;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 后台首页
 */
@Controller
@RequestMapping(value = "/admin")
public class AdminindexAdminer extends BaseController {

    /**
     * Because of the class-level mapping, the login page is reached at /admin/login and not at a
     * root path.
     */
    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public String login(Map<String, Object> model) {
        return "doadminlogin";
    }

    @RequestMapping(value = "/index", method = RequestMethod.GET)
    public String adminindex(Map<String, Object> model, HttpServletRequest request) {
        return "doadminindex";
    }

    @RequestMapping(value = "/admintop", method = RequestMethod.GET)
    public String admintop(Map<String, Object> model, HttpServletRequest request) {
        return "doadmintop";
    }

    @RequestMapping(value = "/adminmenu", method = RequestMethod.GET)
    public String adminmenu(Map<String, Object> model, HttpServletRequest request) {
        return "doadminmenu";
    }

}
