package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the calculation page inside its WebView.
 */
class CalculateWebViewClient extends WebViewClient {
	final Activity_CalculateMethod activity;

	CalculateWebViewClient(Activity_CalculateMethod activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
