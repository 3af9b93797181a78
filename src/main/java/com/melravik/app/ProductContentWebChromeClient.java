/*
 * Feeds WebView load progress into a ProgressBar and page titles into the title bar of
 * Activity_ProductDetail_Content.
 */
package com.melravik.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProductContentWebChromeClient extends WebChromeClient {
    private final Activity_ProductDetail_Content content;
    private final ProgressBar progressBar;

    ProductContentWebChromeClient(Activity_ProductDetail_Content activity_productDetail_content, ProgressBar progressBar) {
        this.content = activity_productDetail_content;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);

        // 获取进度为100则隐藏ProgressBar
        progressBar.setVisibility((newProgress == 100) ? View.GONE : View.VISIBLE);
        // While content.enabled is set, the first load that reaches 100 clears the WebView's back
        // history and resets enabled, so the clearing happens once until enabled is set again;
        // after it, Back cannot return to pages visited earlier.
        if (newProgress == 100 && content.enabled) {
            content.webView.clearHistory();
            content.enabled = false;
        }
    }

    // 获取WebView加载的页面的标题，设置为标题栏的标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        content.getTitleBar().setTitle(title);
        super.onReceivedTitle(view, title);
    }


}
