/*
 * On any broadcast, redraws the tab-four fragment's user info through showUserInfo; the intent's
 * contents are not read.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab4ListRefreshReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4ListRefreshReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.showUserInfo();
    }
}
