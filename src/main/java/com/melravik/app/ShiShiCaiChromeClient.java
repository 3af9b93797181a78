/*
 * Chrome client for the Activity_WebView_ShiShiCai screen that drives the page-load progress bar.
 * When a title arrives, it stores the title as share text, while the title bar keeps a fixed
 * heading.
 */
package com.melravik.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ShiShiCaiChromeClient extends WebChromeClient {

    final Activity_WebView_ShiShiCai activity;
    final ProgressBar progressBar;

    ShiShiCaiChromeClient(Activity_WebView_ShiShiCai webViewShiShiCaiActivity, ProgressBar progressBar) {
        activity = webViewShiShiCaiActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // At 100 the bar is removed from layout (GONE), and any lower value shows it again; for
        // example, 40 sets progress 40 and makes the bar VISIBLE.
        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        // 页面加载完毕后清除history
        if (newProgress == 100 && activity.loadEnabled) {
            activity.webView.clearHistory();
            // Resetting loadEnabled makes the history clear happen once, so later loads that reach
            // 100 keep their history.
            activity.loadEnabled = false;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.shareText = title;
        activity.actionButton.setVisibility(View.INVISIBLE);
        activity.setTitleText("重庆时时彩开奖结果");
        activity.updateTitleBar();
        activity.updateShareInfo();
        super.onReceivedTitle(view, title);
    }
}
