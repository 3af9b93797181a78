package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloudPayRecordReceiver extends BroadcastReceiver {

    final Activity_MyCloudPayRecond activity;

    CloudPayRecordReceiver(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored, so every broadcast triggers the same reload with
        // arguments 0 and 1.
        Activity_MyCloudPayRecond.loadRecords(activity, 0, 1);
    }

}
