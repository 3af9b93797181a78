/*
 * Runnable that hides the browser activity's errorView, reached through the web view client's
 * browserActivity field, whenever it is run.
 */
package com.melravik.app;

import android.view.View;

class BrowserHideProgressTask implements Runnable {
    final BrowserActivity_NoFragment.BrowserWebViewClient holder;

    BrowserHideProgressTask(BrowserActivity_NoFragment.BrowserWebViewClient browserWebViewClient) {
        this.holder = browserWebViewClient;
    }

    @Override
    public void run() {
        holder.browserActivity.errorView.setVisibility(View.GONE);
    }
}
