/*
 * Posted through runOnUiThread by MyRedpackageListLoadHandler. It sets the activity's total title
 * from the total_title string, parsed as HTML so its markup is rendered.
 */
package com.melravik.app;

import android.text.Html;

class SetMyRedpackageListTitleRunnable implements Runnable {
    final MyRedpackageListLoadHandler loadHandler;
    final String title;

    SetMyRedpackageListTitleRunnable(MyRedpackageListLoadHandler myRedpackageListLoadHandler, String str) {
        this.loadHandler = myRedpackageListLoadHandler;
        this.title = str;
    }

    @Override
    public void run() {
        this.loadHandler.activity.totalTitle.setText(Html.fromHtml(this.title));
    }
}
