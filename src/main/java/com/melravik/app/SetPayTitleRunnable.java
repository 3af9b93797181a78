/*
 * Posted to the UI thread by PayLoadHandler. It shows total_title as HTML in the pay screen's
 * title view.
 */
package com.melravik.app;

import android.text.Html;

class SetPayTitleRunnable implements Runnable {
    final PayLoadHandler loadHandler;
    final String title;

    SetPayTitleRunnable(PayLoadHandler payLoadHandler, String str) {
        this.loadHandler = payLoadHandler;
        this.title = str;
    }

    @Override
    public void run() {
        this.loadHandler.activity.totalTitle.setText(Html.fromHtml(this.title));
    }
}
