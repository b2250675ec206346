package com.jaldarix.model.baseadmin.enums;

import java.util.Locale;

public enum EChannel {
	role("角色管理", "Roles"), seo("SEO管理", "SEO");

	private final String zh;
	private final String en;

	EChannel(String zh, String en) {
		this.zh = zh;
		this.en = en;
	}

	public static String getName(EChannel channel, Locale locale) {
		// Only exactly zh_CN gets the Chinese name. Any other locale, even plain zh, gets the
		// English one.
		return Locale.CHINA.equals(locale) ? channel.zh : channel.en;
	}
}
