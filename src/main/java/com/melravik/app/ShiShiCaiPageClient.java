/*
 * Hides the web view while a page loads. When the page finishes, it runs three javascript: URLs
 * that strip parts of the page and then shows the view again.
 */
package com.melravik.app;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShiShiCaiPageClient extends WebViewClient {

    final Activity_WebView_ShiShiCai activity;

    ShiShiCaiPageClient(Activity_WebView_ShiShiCai webViewShiShiCaiActivity) {
        activity = webViewShiShiCaiActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.webView.setVisibility(View.INVISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // getElementsByTagName returns a live collection, so removing e[0] shrinks it and the loop
        // ends when none remain. The next two scripts do the same for class iDialogLayout and for
        // elements that carry both iDialog and iDialogNoTitle.
        String js = "javascript: (function(){var e=document.getElementsByTagName('section');while(e.length>0){e[0].parentNode.removeChild(e[0]);}})(); ";
        activity.webView.loadUrl(js);
        js = "javascript: (function(){var e=document.getElementsByClassName('iDialogLayout');while(e.length>0){e[0].parentNode.removeChild(e[0]);}})(); ";
        activity.webView.loadUrl(js);
        js = "javascript: (function(){var e=document.getElementsByClassName('iDialog iDialogNoTitle');while(e.length>0){e[0].parentNode.removeChild(e[0]);}})(); ";
        activity.webView.loadUrl(js);
        // 完毕后显示
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }
}
