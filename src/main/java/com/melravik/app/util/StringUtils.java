package com.melravik.app.util;

import java.util.Map;

public final class StringUtils {
	/**
	 * Only exact matches are rejected. "  " or " null" still count as valid.
	 */
	public static boolean isValidString(String str) {
		if (null != str && !"".equals(str) && !" ".equals(str)
				&& !"null".equals(str) && !"\n".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * The map's value for key as text; a missing key or a null value gives "".
	 */
	public static String readField(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}
}
