/*
 * A session refresh reloads the pay records as a replace (mode 0). Unlike the pull listener, it
 * does not check loading first.
 */
package com.melravik.app;

import com.melravik.app.session.AppSession;

class PayRecordRefreshListener implements AppSession.RefreshListener {
    final Activity_MyCloudPayRecond activity;

    PayRecordRefreshListener(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRecords(0, activity.recordType);
    }
}
