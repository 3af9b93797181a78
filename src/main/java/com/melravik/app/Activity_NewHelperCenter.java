/*
 * Fills the activity with a WebView that has JavaScript enabled and loads the question page under
 * AppConfig.WEB_BASE_URL. SameViewWebClient is attached after the load has started.
 */
package com.melravik.app;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melravik.app.config.AppConfig;

public class Activity_NewHelperCenter extends CommonActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(AppConfig.WEB_BASE_URL + "h5/static/question");
		setContentView(webView);
		webView.setWebViewClient(new SameViewWebClient(this));
	}
}
