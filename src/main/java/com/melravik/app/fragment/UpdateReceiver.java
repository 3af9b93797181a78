/*
 * Broadcast receiver that reloads app-start data on every intent, whatever its extras.
 * IndexRefreshReceiver does this only when appStartData is null.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
    final Activity_Tab1.IndexFragment fragment;

    UpdateReceiver(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        this.fragment.loadAppStart();
    }
}
