package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    NoopReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Broadcasts are accepted and ignored; the fragment field is held but unused.
     */
    public void onReceive(Context context, Intent intent) {
    }
}
