/*
 * Tells Spring Security which authorities a request URL requires. getAttributes takes the URL from
 * the filter invocation, asks the overridable getAuthoritiesByUrl for authority names, and wraps
 * each name in a SecurityConfig. The class is declared abstract but declares no abstract methods.
 */
package com.jaldarix.server.base.spring.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

public abstract class BaseSecurityMetadataSource implements FilterInvocationSecurityMetadataSource {
	private static Logger log = LoggerFactory.getLogger(BaseSecurityMetadataSource.class);

	public static String ROLE_ADMIN = "ROLE_ADMIN";
	// 普通登录用户权限
	public static String ROLE_COMMON = "ROLE_COMMON";
	// 未登录,即匿名用户权限
	public static String ROLE_ANONYMOUS = "ROLE_ANONYMOUS";

	/**
	 * 根据请求的 url 返回访问它所需的权限（ConfigAttribute）集合
	 */
	@Override
	public Collection<ConfigAttribute> getAttributes(Object object) throws IllegalArgumentException {
		// Any argument other than a FilterInvocation throws ClassCastException, even though
		// supports accepts every class.
		String requestUrl = ((FilterInvocation) object).getRequestUrl();
		log.debug("requestUrl is：" + requestUrl);

		Collection<ConfigAttribute> configAttributes = new ArrayList<ConfigAttribute>();

		// An empty list from a subclass gives an empty attribute collection.
		List<String> authorities = this.getAuthoritiesByUrl(requestUrl);
		for (String auth : authorities) {
			// 最后返回 configAttributes ,包含了匹配上的权限值
			configAttributes.add(new SecurityConfig(auth));

		}
		return configAttributes;
	}

	/*
	 * 默认所有 url 都需要 ROLE_ADMIN 权限，子类可覆盖
	 */
	protected List<String> getAuthoritiesByUrl(String requestUrl) {
		// A fresh list is built on every call, so callers may change it without affecting later
		// requests.
		List<String> list = new ArrayList<String>();
		list.add(ROLE_ADMIN);
		return list;
	}

	@Override
	public Collection<ConfigAttribute> getAllConfigAttributes() {
		return null;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		return true;
	}
}
