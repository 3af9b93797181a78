/*
 * On any broadcast, asks the tab-four fragment to request member info again; the intent's contents
 * are not read.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4ReloadReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4ReloadReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestMemberInfo();
    }
}
