/*
 * Loads every link followed in the info page's WebView inside that same view. Returning true stops
 * the system from handling the URL itself.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LiaojieWebViewClient extends WebViewClient{
	final Activity_liaojie activity;
	LiaojieWebViewClient(Activity_liaojie activity)
	{
		this.activity=activity;
	}
	 @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	      view.loadUrl(url);
	      return true;
	    }
}
