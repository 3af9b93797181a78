/*
 * Broadcast receiver that reloads the first tab's shop list with requestShopList(0, order) for any
 * intent. IndexRefreshReceiver, by contrast, checks tab_index first.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {
    final Activity_Tab1.IndexFragment fragment;

    ReloadReceiver(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        this.fragment.requestShopList(0, this.fragment.order);
    }
}
