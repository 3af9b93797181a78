/*
 * Applies a loaded page of pay records. what 0 resets currentPage to 1 and replaces records, and
 * what 1 appends. A null list adds nothing, so a replace with null leaves the list empty.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PayRecordHandler extends Handler {
    final Activity_MyCloudPayRecond activity;

    PayRecordHandler(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List recordList = (List) msg.obj;
        switch (msg.what) {
            case 0:
                activity.currentPage = 1;
                activity.refreshList.onRefreshComplete();
                activity.records.clear();
                if (recordList != null) activity.records.addAll(recordList);
                break;
            case 1:
                activity.refreshList.onRefreshComplete();
                if (recordList != null) activity.records.addAll(recordList);
                break;
            default:
                break;
        }
        // The adapter is notified for every message, including unknown what values.
        activity.adapter.notifyDataSetChanged();
    }
}
