package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartReloadReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    CartReloadReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any broadcast reloads cart data, whatever the intent holds.
     */
    public void onReceive(Context context, Intent intent) {
        fragment.reloadCartData();
    }
}
