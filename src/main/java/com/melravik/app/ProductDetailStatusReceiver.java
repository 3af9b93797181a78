/*
 * Keeps the product page's uid in step with the "user.uid" preference by rereading it on every
 * broadcast; the intent's contents are never read.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravoza.lib.utils.PrefsUtil;

class ProductDetailStatusReceiver extends BroadcastReceiver {

    final Activity_ProductDetail activity;

    ProductDetailStatusReceiver(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    /**
     * A login elsewhere: the buy button reads the saved uid again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.uid = PrefsUtil.getPrefString(context, "user.uid");
    }
}
