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
        // The intent's contents are ignored; every broadcast reloads the current tab's first page.
        activity.loadRecords(0, activity.recordType);
    }

}
