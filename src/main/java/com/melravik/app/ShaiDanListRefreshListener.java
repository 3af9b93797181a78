/*
 * Pulling down reloads page 0 through Activity_ShaiDan_List_Single.loadPage. The loading view is
 * shown only when loading is not already set, and pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShaiDanListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_ShaiDan_List_Single activity;

    ShaiDanListRefreshListener(Activity_ShaiDan_List_Single activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.showLoading();
        }
        // The page load runs whether or not loading was already true.
        Activity_ShaiDan_List_Single.loadPage(activity, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
