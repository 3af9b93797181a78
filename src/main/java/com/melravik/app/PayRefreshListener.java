/*
 * Connects the pay screen's pull-to-refresh list to its loader.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the pay screen's red packets. A pull down reloads from page 0.
 */
class PayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_MyRedpackage_Pay activity;

    PayRefreshListener(Activity_MyRedpackage_Pay activity_myredpackage_pay) {
        this.activity = activity_myredpackage_pay;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull is ignored while isLoading is true; PayLoadHandler clears the flag when its
        // response arrives.
        if (!this.activity.isLoading) {
            this.activity.loadPage(0);
        }
    }

    /**
     * Pulling up does nothing on this screen.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
