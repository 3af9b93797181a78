/*
 * Updates the tab-three fragment's action bar when a broadcast names tab index 2.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class Tab3RefreshReceiver extends BroadcastReceiver {
    final Activity_Tab3.IndexFragment fragment;
    Tab3RefreshReceiver(Activity_Tab3.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // getInt returns 0 when "tab_index" is absent, so such broadcasts are ignored; an intent
        // with no extras throws NullPointerException here.
        int tabIndex = extras.getInt("tab_index");
        if (tabIndex == 2) {
            fragment.updateActionBar();
        }
    }
}
