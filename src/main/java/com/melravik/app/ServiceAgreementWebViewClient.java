/*
 * Keeps link navigation inside the agreement's WebView. Each clicked URL is loaded into the same
 * view, and returning true stops the system from opening it elsewhere.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ServiceAgreementWebViewClient extends WebViewClient {
    final Activity_Service_Agreement activity;

    ServiceAgreementWebViewClient(Activity_Service_Agreement activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
