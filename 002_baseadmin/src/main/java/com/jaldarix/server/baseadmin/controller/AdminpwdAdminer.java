/*
 * Lets the logged-in admin change their own login password. It follows the same GET form and POST
 * check flow as the operation-password handler, but saves through AdminSO.updatePwd and renders
 * the doadminpwd view.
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
 * 修改管理员密码
 */
@Controller
@RequestMapping(value = "/admin")
public class AdminpwdAdminer extends BaseController {

    @Autowired
    private AdminSO so;

    @RequestMapping(value = "/adminpwd", method = RequestMethod.GET)
    public String adminpwd(Map<String, Object> model, HttpServletRequest request) {
        return "doadminpwd";
    }

    @RequestMapping(value = "/adminpwd", method = RequestMethod.POST)
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
    public String adminpwd(Map<String, Object> model, String pwd, String pwd2, HttpServletRequest request) {

        // The current admin is loaded from AdminHP's id first, and the save is applied to that
        // record.
        Admin admin = so.getByAdminid(AdminHP.getAdminid());

        Map<String, String> errs = new HashMap<>();
        Map<String, String> msgs = new HashMap<>();
        // The password is saved only when pwd is non-empty and exactly equal to pwd2. Otherwise
        // pwd2IsNotMatched is set and the stored password is left unchanged.
        if (StrUtil.isNotEmpty(pwd) && pwd.equals(pwd2)) {
            so.updatePwd(admin, pwd);
            msgs.put("doSuccess", "");
        } else {
            errs.put("pwd2IsNotMatched", "");
        }
        // The "err" and "msg" maps are both placed on every POST, so the page decides success or
        // failure by which map holds a key.
        model.put("err", errs);
        model.put("msg", msgs);

        return "doadminpwd";
    }

}
