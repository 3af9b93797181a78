package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the pay screen's red packets. a reloads from page 0.
 */
class PayRefreshListener implements PullToRefreshBase.d<ListView> {
    final Activity_MyRedpackage_Pay activity;

    PayRefreshListener(Activity_MyRedpackage_Pay activity_myredpackage_pay) {
        this.activity = activity_myredpackage_pay;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Skips the reload while a request is still running.
        if (!this.activity.isLoading) {
            this.activity.loadPage(0);
        }
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
    }
}
