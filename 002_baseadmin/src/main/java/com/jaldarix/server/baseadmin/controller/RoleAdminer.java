/*
 * Manages roles under /admin. One GET renders the role page with its channel details. The JSON
 * endpoints list roles for a grid, for one admin or for all, and add, edit, delete roles or change
 * their status through RoleSO. Status changes alone require the operation password, checked by
 * AdminHP.isDopwd before anything is written.
 */
package com.jaldarix.server.baseadmin.controller;

import com.jaldarix.model.base.enums.EStatus;
import com.jaldarix.model.baseadmin.entity.AdminLog;
import com.jaldarix.model.baseadmin.entity.Role;
import com.jaldarix.model.baseadmin.enums.EChannel;
import com.jaldarix.server.base.controller.BaseController;
import com.jaldarix.server.baseadmin.helper.AdminHP;
import com.jaldarix.server.baseadmin.helper.RoleHP;
import com.jaldarix.xo.baseadmin.service.RoleSO;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色管理
 */
@Controller
@RequestMapping(value = "/admin")
public class RoleAdminer extends BaseController {

    @Autowired
    private RoleSO so;

    @RequestMapping(value = "/role", method = RequestMethod.GET)
    public String role(Map<String, Object> model, HttpServletRequest request) {
        // The channel appears in three forms (enum name, enum value and Chinese display name), so
        // the page can use whichever one it needs.
        model.put("channel", EChannel.role.name());
        model.put("channeloid", EChannel.role);
        model.put("channelname", EChannel.getName(EChannel.role, Locale.CHINA));
        return "dorole";
    }

    @RequestMapping(value = "/api/role/list", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<Map<String, Object>> role_list(Map<String, Object> model, HttpServletRequest request) {

        cloneParamsToModel(model, request);

        // Request parameters are first copied into the model, and the model is then handed to
        // RoleHP.query, so any paging or filter values in the request reach the query through it.
        Map<String, Object> map = RoleHP.query(model);

        return json(map, "web");

    }

    /**
     * The path variable must be exactly 32 characters of any kind, so "/api/role/list/abc" does
     * not match this handler.
     */
    @RequestMapping(value = "/api/role/list/{adminuid:.{32}}", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<List<Role>> role_list(@PathVariable String adminuid){
        return json(so.getListByAdminuid(adminuid, new boolean[]{true}), "kv");
    }

    @RequestMapping(value = "/api/role/all", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<List<Role>> role_all(Map<String, Object> model){
        return json(so.getList(), "kv");
    }

    @RequestMapping(value = "/api/role/add", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> role_add(Role role) {

        // A role whose roleid already exists is not added, and "exist" is returned instead. This
        // makes a repeated add with the same id a no-op.
        Role tmp = so.getByRoleid(role.getRoleid());

        if (tmp == null) {
            so.add(role);
            return success();
        }

        return result("exist");

    }

    @RequestMapping(value = "/api/role/edit", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> role_edit(Role role) {

        // The service's boolean decides the reply. A false result gives "updateFailed".
        if (so.update(role)) {
            return success();
        }

        return result("updateFailed");

    }

    @RequestMapping(value = "/api/role/delete", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> role_delete(String[] ids) {

        // The delete is not checked, and success is returned whatever the ids were.
        so.delete(ids);

        return success();

    }

    /**
     * The status must be all digits to match. EStatus.get converts the number to the enum handed
     * to the service.
     */
    @RequestMapping(value = "/api/role/status/{status:\\d+}", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> role_status(String[] ids, @PathVariable int status, AdminLog adminLog, String dopwd) {

        // Without an accepted operation password the statuses stay unchanged and "dopwdIsWrong" is
        // returned.
        if (AdminHP.isDopwd(dopwd)) {

            so.updateStatus(adminLog, EStatus.get(status), ids);

            return success();
        }

        return result("dopwdIsWrong");

    }


}
