/*
 * Logs the user out of the tab-four fragment when a broadcast carries "loginout" set to "true".
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class LogoutReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    LogoutReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The intent must carry extras that include "loginout"; if either is missing, a
        // NullPointerException is thrown before the comparison.
        String type = extras.getString("loginout");
        if (type.equals("true")) {
            fragment.logout();
        }
    }
}
