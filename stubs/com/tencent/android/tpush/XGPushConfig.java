// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): its configuration, written from the app's callers.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Keeps this install's device token, made once by the first registration. */
public class XGPushConfig {
	private static final String PREFS = "tpush";
	private static final String KEY_TOKEN = "token";

	private XGPushConfig() {
	}

	/** The device token, or null before the first registration. */
	public static String getToken(Context context) {
		return prefs(context).getString(KEY_TOKEN, null);
	}

	static String getOrCreateToken(Context context) {
		String token = getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString(KEY_TOKEN, token).apply();
		}
		return token;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
