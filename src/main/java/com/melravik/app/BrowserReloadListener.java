/*
 * Click handler that reloads the browser's current page and raises the activity's errorPending
 * flag right after the reload starts.
 */
package com.melravik.app;

import android.view.View;

class BrowserReloadListener implements View.OnClickListener {
    final BrowserActivity_NoFragment browserActivity;

    BrowserReloadListener(BrowserActivity_NoFragment activity) {
        this.browserActivity = activity;
    }

    @Override
    public void onClick(View v) {
        browserActivity.webView.reload();
        browserActivity.errorPending = true;
    }
}
