/*
 * Pull-down reloads the pay records as a replace (mode 0) for the current recordType, skipped
 * while loading is true. Pull-up does nothing here, and appends come from
 * PayRecordLoadMoreListener.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayRecordPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_MyCloudPayRecond activity;

    PayRecordPullListener(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.loadRecords(0, activity.recordType);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
