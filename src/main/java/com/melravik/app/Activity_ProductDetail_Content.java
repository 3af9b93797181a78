/*
 * Shows a product's web content with JavaScript enabled, a progress bar and a title driven by the
 * chrome client, while the back key walks the web history first.
 */
package com.melravik.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 商品图文详情：打开 extras 中的 url（商品内容页），标题栏显示网页标题。
 */
public class Activity_ProductDetail_Content extends CommonActivity {

	WebView webView;
	/** Set until the first page has loaded fully; the chrome client then clears the history once. */
	boolean enabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_content);
		setupToolbar("图文详情");

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ProductContentWebViewClient(this));
		webView.setWebChromeClient(new ProductContentWebChromeClient(this, progressBar));
		// getExtras() is used directly, so the caller must start this screen with the url extra.
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}

	ActionBar getTitleBar() {
		return getSupportActionBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous web page while there is one; at the first page it leaves
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
