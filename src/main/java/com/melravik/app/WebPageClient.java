/*
 * Page client for Activity_WebView that defers every link to the default WebViewClient, which
 * returns false so the WebView loads the URL itself.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final Activity_WebView activity;

    WebPageClient(Activity_WebView webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webViewActivity, String url) {
        return super.shouldOverrideUrlLoading(webViewActivity, url);
    }
}
