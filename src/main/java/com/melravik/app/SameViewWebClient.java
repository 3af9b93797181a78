/*
 * Loads every link inside the same WebView and returns true, so the URL is never passed to another
 * app.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SameViewWebClient extends WebViewClient {

	final Activity_NewHelperCenter activity;

	SameViewWebClient(Activity_NewHelperCenter activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
