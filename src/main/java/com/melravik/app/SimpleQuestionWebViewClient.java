/*
 * Keeps every followed link inside the question page's WebView: each requested URL, whatever its
 * scheme, is loaded into the same view.
 */
package com.melravik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SimpleQuestionWebViewClient extends WebViewClient {
    final Activity_simple_question simpleQuestionActivity;
    SimpleQuestionWebViewClient(Activity_simple_question activity) {
        this.simpleQuestionActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 返回true,表示使用自己的WebView打开，否则，使用系统浏览器。
        view.loadUrl(url);
        return true;
    }
}
