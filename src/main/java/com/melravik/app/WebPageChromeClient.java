/*
 * Chrome client for Activity_WebView that moves the progress bar as the page loads. When the page
 * title arrives, it uses the title both as the share text and as the title bar's title.
 */
package com.melravik.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class WebPageChromeClient extends WebChromeClient {

    final Activity_WebView activity;
    final ProgressBar progressBar;

    WebPageChromeClient(Activity_WebView webViewActivity, ProgressBar progressBar) {
        activity = webViewActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        // 页面加载完毕后清除history
        if (newProgress == 100 && activity.loadEnabled) {
            activity.webView.clearHistory();
            activity.loadEnabled = false;
        }
    }

    @Override
    public void onReceivedTitle(WebView webViewActivity, String title) {
        // 获取到本页的标题
        activity.shareText = title;
        activity.getTitleBar().setTitle(title);
        activity.updateTitleBar();
        activity.updateShareInfo();
        super.onReceivedTitle(webViewActivity, title);
    }
}
