/*
 * Gives Gson the generic type List<VOAds>, which a plain class literal cannot carry, so ad arrays
 * parse into VOAds elements.
 */
package com.melravik.app;

import com.melravik.app.model.VOAds;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdsListTypeToken extends TypeToken<List<VOAds>> {
	
	final AdsResponseHandler handler;

	AdsListTypeToken(AdsResponseHandler handler) {
		this.handler = handler;
	}
	
}
