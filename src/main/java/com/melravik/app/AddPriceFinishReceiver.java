/*
 * Closes the held Activity_AddPrice when a received broadcast carries the string extra "addprice"
 * equal to "true". Any other value leaves the screen open.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddPriceFinishReceiver extends BroadcastReceiver {

    final Activity_AddPrice activity;

    AddPriceFinishReceiver(Activity_AddPrice activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras().getString("addprice").equals("true")) {
            activity.finish();
        }
    }
}
