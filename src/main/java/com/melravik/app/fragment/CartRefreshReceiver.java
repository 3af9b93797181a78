package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartRefreshReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    CartRefreshReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any broadcast reloads cart data; the intent's contents are not read.
     */
    public void onReceive(Context context, Intent intent) {
        fragment.reloadCartData();
    }
}
