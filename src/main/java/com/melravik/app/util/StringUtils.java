package com.melravik.app.util;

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
}
