/*
 * Keeps the startup config reply on the application singleton, then broadcasts its text through
 * SplashIntentService to signal that startup succeeded.
 */
package com.melravik.app;

import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ConfigResponseHandler extends JsonResponseHandler {

	final SplashIntentService service;

	ConfigResponseHandler(SplashIntentService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Stored before the broadcast, so receivers can already read jsonConfig.
		BaseApplication.getInstance().jsonConfig = response;
		service.broadcastAppStartSuccess(response.toString());
		super.onSuccess(statusCode, headers, response);
	}
}
