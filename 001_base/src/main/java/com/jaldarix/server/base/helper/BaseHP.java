package com.jaldarix.server.base.helper;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Holds the Spring context, so the static helpers reach its beans
 */
@Component
public class BaseHP implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	protected static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}
}
