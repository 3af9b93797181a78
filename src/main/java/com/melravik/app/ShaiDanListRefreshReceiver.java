/*
 * Any broadcast this receiver gets reloads page 0 of the list; the intent's action and extras are
 * not read.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShaiDanListRefreshReceiver extends BroadcastReceiver {
    final Activity_ShaiDan_List_Single activity;

    ShaiDanListRefreshReceiver(Activity_ShaiDan_List_Single activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity_ShaiDan_List_Single.loadPage(activity, 0);

    }
}
