/*
 * Loads the payment address from the "target_url" extra in a WebView with JavaScript on. The plain
 * WebViewClient keeps navigation inside the view, and Back steps through the page history before
 * it leaves the activity.
 */
package com.melravik.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页支付：打开充值订单的支付网址（target_url），返回后由调用页查询支付状态
 */
public class Activity_Webpay extends CommonActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpay);
		setupToolbar("支付");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("target_url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while there is one; on the first page the activity
		// handles Back as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
