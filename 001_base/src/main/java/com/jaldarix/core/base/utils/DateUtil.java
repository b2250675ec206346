/*
 * Compact timestamps, used as the start of unique file names.
 */
package com.jaldarix.core.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * The current time as yyyyMMddHHmmssSSS
	 */
	public static String Now() {
		// Each call builds its own formatter, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
