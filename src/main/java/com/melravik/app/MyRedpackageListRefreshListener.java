package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh for the red packet list. a reloads from page 0.
 */
class MyRedpackageListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_MyRedpackageList activity;

    MyRedpackageListRefreshListener(Activity_MyRedpackageList activity_myredpackagelist) {
        this.activity = activity_myredpackagelist;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Skips the reload while a request is still running, so requests do not overlap.
        if (!this.activity.isLoading) {
            this.activity.loadPage(0);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
