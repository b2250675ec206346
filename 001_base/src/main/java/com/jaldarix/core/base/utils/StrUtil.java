/*
 * String checks, regular-expression matching and random strings.
 */
package com.jaldarix.core.base.utils;

import java.security.SecureRandom;

import org.apache.commons.lang3.StringUtils;

public class StrUtil {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom random = new SecureRandom();

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

	/**
	 * Whether str matches any of the regular expressions
	 */
	public static boolean isMatchAny(String str, String[] regexes) {
		for (String regex : regexes) {
			// String.matches tests the whole string, so "/admin/seo.*" matches "/admin/seo_m" but
			// not "/x/admin/seo". An empty array gives false.
			if (str.matches(regex)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * n random letters and digits
	 */
	public static String getRandomString(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			// Each character is drawn uniformly from the 62 in CHARS. For example, FileUtil uses 6
			// of them after the timestamp in new file names.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
