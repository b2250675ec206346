/*
 * Maps the /404 path to a handler that hands the response to the inherited response404 helper and
 * returns its view result.
 */
package com.jaldarix.server.base.controller;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class ErrorController extends BaseController {
	
	@RequestMapping("/404")
	public String error_404(HttpServletResponse response) {
		return response404(response);
	}
	
}
