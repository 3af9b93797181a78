/*
 * On any broadcast, requests the win record counts and then the shaidan counts for the tab-four
 * fragment; the intent's contents are not read.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4FullRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4FullRefreshReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestWinRecordNums();
        fragment.requestShaidanNums();
    }
}
