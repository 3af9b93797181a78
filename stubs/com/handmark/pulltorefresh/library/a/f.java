// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (its string-preference helper com.handmark.pulltorefresh.library.a.f), written from the app's callers.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads and writes strings in the app's default shared preferences. */
public final class f {

	private f() {
	}

	/** Stores value under key. */
	public static void a(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}

	/** The string stored under key, or defValue. */
	public static String b(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
