package com.melravik.app.util;

import android.util.Base64;

/**
 * Base64 with the flags of android.util.Base64 (e.g. 10 = NO_WRAP | URL_SAFE).
 */
public class Base64Util {

	public static String encode(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return Base64.decode(input, flags);
	}
}
