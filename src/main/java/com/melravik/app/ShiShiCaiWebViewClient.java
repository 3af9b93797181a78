/*
 * Keeps link navigation inside the WebView. Each URL is loaded into the same view, and returning
 * true tells the WebView the load is handled.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShiShiCaiWebViewClient extends WebViewClient {
    final Activity_ShiShiCai activity;

    ShiShiCaiWebViewClient(Activity_ShiShiCai activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
