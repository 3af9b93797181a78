package com.melravik.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.melravik.app.config.AppConfig;

/**
 * 计算方法的界面
 */
public class Activity_CalculateMethod extends CommonActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(Activity_CalculateMethod.this);
		webView.getSettings().setJavaScriptEnabled(true); // 设置WebView支持javascript
		webView.loadUrl(AppConfig.WEB_BASE_URL + "app_html/compute_rule/"); // 加载网页
		setContentView(webView); // 显示网页
		webView.setWebViewClient(new CalculateWebViewClient(
				Activity_CalculateMethod.this));
	}

	/**
	 * Back walks the web history while there is any. Otherwise the key is passed on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
