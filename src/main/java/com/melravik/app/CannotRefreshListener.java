/*
 * Connects the pull-to-refresh list of Activity_MyRedpackage_Cannot to its loader.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for unusable red packets. A pull down reloads from page 0.
 */
class CannotRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_MyRedpackage_Cannot activity;

    CannotRefreshListener(Activity_MyRedpackage_Cannot activity_myredpackage_cannot) {
        this.activity = activity_myredpackage_cannot;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull that arrives while isLoading is true is dropped; CannotLoadHandler clears the
        // flag when its response or failure arrives.
        if (!this.activity.isLoading) {
            this.activity.loadPage(0);
        }
    }

    /**
     * Pulling up does nothing; more rows come from CannotLoadMoreListener.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
