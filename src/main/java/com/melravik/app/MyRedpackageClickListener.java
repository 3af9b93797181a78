/*
 * Click handler that opens the activity's exchangeUrl through UrlOpener, using the context stored
 * on the activity.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.util.UrlOpener;

class MyRedpackageClickListener implements View.OnClickListener {
    final Activity_MyRedpackage activity;

    MyRedpackageClickListener(Activity_MyRedpackage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UrlOpener.open(activity.context,activity.exchangeUrl);
    }
}
