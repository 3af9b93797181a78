package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melravik.app.Activity_Tab;

class PendingRefreshReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    PendingRefreshReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Reloads only while returnToHome is set, then clears it, so one set flag causes at most
        // one reload.
        if (Activity_Tab.returnToHome == true) {
            fragment.reloadCartData();
            Activity_Tab.returnToHome = false;
        }
    }
}
