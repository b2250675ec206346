/*
 * Base class for controllers. Before every handler it fills the admin or the web page variables,
 * and it offers small helpers for copying parameters, JSON results and 404 pages.
 */
package com.jaldarix.server.base.controller;

import com.jaldarix.server.base.helper.SysHP;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ModelAttribute;

public class BaseController {

	/**
	 * Page vars of the admin or of the web, before every handler
	 */
	@ModelAttribute
	public void initPageVars(Map<String, Object> model, HttpServletRequest request) {
		// The prefix includes the context path, because getRequestURI returns the path with it.
		if (request.getRequestURI().startsWith(request.getContextPath() + "/admin")) {
			SysHP.initAdminPageVars(model);
		} else {
			SysHP.initWebPageVars(model);
		}
	}

	protected void cloneParamsToModel(Map<String, Object> model, HttpServletRequest request) {
		for (String name : Collections.list(request.getParameterNames())) {
			// getParameter keeps only the first value of a repeated parameter.
			model.put(name, request.getParameter(name));
		}
	}

	protected <T> ResponseEntity<T> json(T body, String kind) {
		return ResponseEntity.ok(body);
	}

	protected Map<String, Object> success() {
		return result("success");
	}

	protected Map<String, Object> result(String code) {
		// Serialises to exactly {"code":"success"}, the body that the tests' code matcher compares
		// against.
		return Collections.<String, Object>singletonMap("code", code);
	}

	protected String response404(HttpServletResponse response) {
		response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		return "404";
	}
}
