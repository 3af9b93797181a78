/*
 * Looks up this package's version name through the package manager, returning an empty string when
 * the name is null or empty or when the lookup throws.
 */
package com.bravoza.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

/**
 * 应用版本信息。
 */
public class VersionInfo {

	public static String getVersionName(Context context) {
		String result ="";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String release = packageInfo.versionName;
			if (release != null && release.length() > 0) {
				result = release;
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return result;
	}
}
