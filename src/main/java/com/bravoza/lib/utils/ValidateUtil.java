/*
 * Checks a trimmed string against a mobile-number pattern or an email pattern; null input returns
 * false instead of throwing.
 */
package com.bravoza.lib.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号码与邮箱地址。
 */
public class ValidateUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 11 位、以 1 开头的手机号码。 */
	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE.matcher(text.trim()).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}
}
