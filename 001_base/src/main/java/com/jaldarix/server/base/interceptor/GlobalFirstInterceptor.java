/*
 * Runs before each handled request to log the request line at debug level and to make sure the
 * client holds a non-empty sid cookie. When that cookie is missing, it issues a new id made from
 * the current time and six random characters.
 */
package com.jaldarix.server.base.interceptor;

import com.jaldarix.core.base.utils.CookieUtil;
import com.jaldarix.core.base.utils.DateUtil;
import com.jaldarix.core.base.utils.StrUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class GlobalFirstInterceptor extends HandlerInterceptorAdapter {
	private static Logger log = LoggerFactory.getLogger(GlobalFirstInterceptor.class);

	/**
	 * Renders the request as url?query!method; a request without a query string prints null in the
	 * middle.
	 */
	private static final String logRequestFormat = "%s?%s!%s";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		if (log.isDebugEnabled()) {
			log.debug(String.format(logRequestFormat, request.getRequestURL(), request.getQueryString(),
					request.getMethod()));
		}

		Cookie cookie = CookieUtil.getCookie(request, "sid");
		// A cookie whose value is empty is treated as absent, so a new id replaces it.
		if (cookie == null || StringUtils.isEmpty(cookie.getValue())) {
			// 以时间和随机数的组合作为唯一ID
			String sessionId = DateUtil.Now() + StrUtil.getRandomString(6);
			CookieUtil.addCookieSess(response, "sid", sessionId);

			// The id is also stored as a request attribute because the cookie just added to the
			// response does not appear among this request's incoming cookies.
			request.setAttribute("sid", sessionId);
		}

		return super.preHandle(request, response, handler);
	}

}
