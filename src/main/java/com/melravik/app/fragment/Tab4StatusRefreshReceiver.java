/*
 * On any broadcast, asks the tab-four fragment to request its shaidan counts again; the intent's
 * contents are not read.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4StatusRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4StatusRefreshReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestShaidanNums();
    }
}
