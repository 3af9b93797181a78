/*
 * Pull-to-refresh listener for Activity_MyRedpackage. Pulling down calls loadPage(0) unless
 * isLoading is set, and pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyRedpackageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final Activity_MyRedpackage activity;

    MyRedpackageRefreshListener(Activity_MyRedpackage activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull made while a load is running is ignored rather than queued.
        if (!activity.isLoading) {
            activity.loadPage(0);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
