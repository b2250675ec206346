/*
 * Lets the logged-in admin set the global operation password. A GET shows the form, and a POST
 * checks the two entries and saves the new value through AdminSO.updateDoPwd. Both handlers render
 * the same view. The POST fills the model with an "err" map and a "msg" map, and the key present
 * in each tells the page which outcome to show.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.core.base.utils.StrUtil;
import com.jaldarix.model.baseadmin.entity.Admin;
import com.jaldarix.server.base.controller.BaseController;
import com.jaldarix.server.baseadmin.helper.AdminHP;
import com.jaldarix.xo.baseadmin.service.AdminSO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 修改全局管理口令
 */
@Controller
@RequestMapping(value = "/admin")
public class AdmindopwdAdminer extends BaseController {

    @Autowired
    private AdminSO so;

    @RequestMapping(value = "/admindopwd", method = RequestMethod.GET)
    public String admindopwd(Map<String, Object> model, HttpServletRequest request) {
        return "doadmindopwd";
    }

    @RequestMapping(value = "/admindopwd", method = RequestMethod.POST)
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public String admindopwd(Map<String, Object> model, String pwd, String pwd2, HttpServletRequest request) throws Exception {

        // The admin record is fetched by the id AdminHP reports, before any check, so the lookup
        // runs even when the entries are rejected.
        Admin admin = so.getByAdminid(AdminHP.getAdminid());

        Map<String, String> errs = new HashMap<>();
        Map<String, String> msgs = new HashMap<>();
        // A null or empty pwd, or any difference from pwd2, takes the error branch. For example,
        // pwd "abc" with pwd2 "abd" sets pwd2IsNotMatched and saves nothing.
        if (StrUtil.isNotEmpty(pwd) && pwd.equals(pwd2)) {
            so.updateDoPwd(admin, pwd);
            msgs.put("doSuccess", "");
        } else {
            errs.put("pwd2IsNotMatched", "");
        }
        // Both maps are always put, one of them empty, so the view can test for either key without
        // a null check.
        model.put("err", errs);
        model.put("msg", msgs);

        return "doadmindopwd";
    }

}
