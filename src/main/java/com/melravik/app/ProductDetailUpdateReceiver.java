/*
 * Receiver tied to Activity_ProductDetail whose onReceive is empty, so any broadcast it receives
 * leaves the page unchanged.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductDetailUpdateReceiver extends BroadcastReceiver {

    final Activity_ProductDetail activity;

    ProductDetailUpdateReceiver(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
