/*
 * When a broadcast names tab index 1, sets up the tab-two fragment's action bar and puts its grid
 * into the refreshing state.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/* ===== Refreshes the grid when tab 1 is selected ===== */

class TabRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab2.IndexFragment fragment;
    TabRefreshReceiver(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bd = intent.getExtras();
        // A missing "tab_index" reads as 0 and is ignored; a missing extras Bundle throws
        // NullPointerException.
        int tabId = bd.getInt("tab_index");
        if (tabId == 1) {
            fragment.setupActionBar();
            // The action bar is set up before refreshing starts, so the bar is ready when the
            // refresh state shows.
            fragment.refreshGrid.setRefreshing(true);
        }
    }
}
