/*
 * Reads and writes request cookies by name.
 */
package com.jaldarix.core.base.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieUtil {

	public static Cookie getCookie(HttpServletRequest request, String name) {
		// getCookies returns null when the request carries no cookies at all.
		if (request.getCookies() != null) {
			for (Cookie cookie : request.getCookies()) {
				if (name.equals(cookie.getName())) {
					// The first cookie with the name wins, and null means none was sent.
					return cookie;
				}
			}
		}
		return null;
	}

	/**
	 * Session cookie (gone when the browser closes) on path /
	 */
	public static void addCookieSess(HttpServletResponse response, String name, String value) {
		Cookie cookie = new Cookie(name, value);
		// With no max age set, the browser drops the cookie on close; path / sends it with every
		// URL of the host.
		cookie.setPath("/");
		response.addCookie(cookie);
	}
}
