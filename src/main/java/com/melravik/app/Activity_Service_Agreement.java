/*
 * Loads the agreement page in a WebView whose client, ServiceAgreementWebViewClient, receives this
 * activity.
 */
package com.melravik.app;

import android.os.Bundle;
import android.webkit.WebView;

import com.melravik.app.config.AppConfig;

/**
 * 服务协议界面：在WebView中显示服务协议页面，页内链接仍在本界面打开
 */
public class Activity_Service_Agreement extends CommonActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		setupToolbar("服务协议");
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ServiceAgreementWebViewClient(this));
		// The path is appended directly, so WEB_BASE_URL must end with a slash.
		webView.loadUrl(AppConfig.WEB_BASE_URL + "h5/static/agreement");
	}
}
