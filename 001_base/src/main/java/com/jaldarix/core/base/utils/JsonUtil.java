/*
 * Serialises objects to JSON with one shared Jackson mapper.
 */
package com.jaldarix.core.base.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

	private static final ObjectMapper mapper = new ObjectMapper();

	public static String toJson(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			// A mapping failure is rethrown unchecked, so callers need no try block.
			throw new IllegalArgumentException(e);
		}
	}
}
