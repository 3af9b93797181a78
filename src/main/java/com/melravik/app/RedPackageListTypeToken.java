/*
 * Gson type token for a List of RedPackageActivity.RedPackage, used by RedPackageResponseHandler
 * to parse the packet list.
 */
package com.melravik.app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedPackageListTypeToken extends TypeToken<List<RedPackageActivity.RedPackage>> {
	
	final RedPackageResponseHandler handler;

	RedPackageListTypeToken(RedPackageResponseHandler handler) {
		this.handler = handler;
	}
	
}
