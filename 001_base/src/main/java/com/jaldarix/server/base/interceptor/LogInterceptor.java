/*
 * Interceptor with an empty body, keeping every inherited adapter callback unchanged.
 */
package com.jaldarix.server.base.interceptor;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class LogInterceptor extends HandlerInterceptorAdapter {
	
}
