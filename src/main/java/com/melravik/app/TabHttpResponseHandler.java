package com.melravik.app;

import com.melravik.app.net.JsonResponseHandler;

/**
 * Reply to SENDDEVICEINFO: the server has recorded the install; the tabs need nothing from it.
 */
class TabHttpResponseHandler extends JsonResponseHandler {

	final Activity_Tab activity;

	TabHttpResponseHandler(Activity_Tab activity) {
		this.activity = activity;
	}
}
