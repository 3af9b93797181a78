package com.melravik.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 应用内网页：打开 extras 中的 url，标题栏显示网页标题。
 */
public class Activity_WebView extends CommonActivity {

	WebView webView;
	/** Set until the first page has loaded fully; the chrome client then clears the history once. */
	boolean loadEnabled = true;
	/** Title of the shown page, the text a share of it carries. */
	String shareText = "";
	/** Address of the shown page, where a share of it points. */
	String shareUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		setupToolbar("正在载入");

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebPageChromeClient(this, progressBar));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	ActionBar getTitleBar() {
		return getSupportActionBar();
	}

	void updateTitleBar() {
		centerToolbarTitle((Toolbar) findViewById(R.id.toolbar));
	}

	void updateShareInfo() {
		shareUrl = webView.getUrl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
