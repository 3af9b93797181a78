/*
 * Posted to the UI thread by MyRedpackageLoadHandler. It sets Activity_MyRedpackage's total title
 * from total_title, rendering the string as HTML.
 */
package com.melravik.app;

import android.text.Html;

class SetMyRedpackageTitleRunnable implements Runnable {
    final MyRedpackageLoadHandler loadHandler;
    final String title;

    SetMyRedpackageTitleRunnable(MyRedpackageLoadHandler myRedpackageLoadHandler, String str) {
        this.loadHandler = myRedpackageLoadHandler;
        this.title = str;
    }

    @Override
    public void run() {
        this.loadHandler.activity.totalTitle.setText(Html.fromHtml(this.title));
    }
}
