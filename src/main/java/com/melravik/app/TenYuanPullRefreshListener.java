/*
 * Pull-to-refresh listener for Activity_TenYuan's grid: pulling down shows loading and calls
 * loadProducts(0), and pulling up does nothing.
 */
package com.melravik.app;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新接口实现.
 */
class TenYuanPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {

    final Activity_TenYuan activity;

    TenYuanPullRefreshListener(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // The loading flag, cleared by TenYuanProductResponseHandler, stops a second pull from
        // starting a load while one is already running.
        if (!activity.loading) {
            activity.showLoading();
            activity.loadProducts(0);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

    }
}
