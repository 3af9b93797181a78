/*
 * Opens activity.product.tip_message_url through UrlOpener, so product must be set when the click
 * arrives.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.util.UrlOpener;

class TipMessageClickListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    TipMessageClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UrlOpener.open(this.activity, activity.product.tip_message_url);
    }
}
