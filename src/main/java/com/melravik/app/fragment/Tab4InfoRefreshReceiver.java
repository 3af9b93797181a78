/*
 * On any broadcast, asks the tab-four fragment to request its follow shaidan counts; the intent is
 * not read.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4InfoRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4InfoRefreshReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestFollowShaidanNums();
    }
}
