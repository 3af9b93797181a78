/*
 * Keeps link navigation on the product content page inside the WebView: shouldOverrideUrlLoading
 * returns the base WebViewClient result, which leaves the loading to the WebView itself.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductContentWebViewClient extends WebViewClient {
    private final Activity_ProductDetail_Content content;

    ProductContentWebViewClient(Activity_ProductDetail_Content activity_productDetail_content) {
        this.content = activity_productDetail_content;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }


}
