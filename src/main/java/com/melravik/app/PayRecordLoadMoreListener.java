/*
 * When the adapter reports its trigger position, an append page (mode 1) of the current recordType
 * is loaded unless loading is set. The position value is not used.
 */
package com.melravik.app;

import com.melravik.app.adapter.ProductListAdapter3;

class PayRecordLoadMoreListener implements ProductListAdapter3.PositionListener {
    final Activity_MyCloudPayRecond activity;

    PayRecordLoadMoreListener(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionReached(java.lang.Integer integer) {
        if (!activity.loading) {
            activity.loadRecords(1, activity.recordType);
        }
    }
}
