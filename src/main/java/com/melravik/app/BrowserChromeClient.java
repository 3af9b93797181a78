/*
 * Feeds WebView events into BrowserActivity_NoFragment: load progress drives its progress bar,
 * page titles go to titleView, and database quota requests are granted.
 */
package com.melravik.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity_NoFragment browserActivity;

    BrowserChromeClient(BrowserActivity_NoFragment activity) {
        this.browserActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        browserActivity.progressBar.setProgress(progress);
        // Progress runs from 0 to 100; the bar stays visible until exactly 100, so 99 shows it and
        // 100 hides it.
        browserActivity.progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        browserActivity.titleView.setText(title);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }
}
