/*
 * Connects the tab-two grid's pull gestures to loading. A pull down starts loadPage(0) unless a
 * load is already running, and a pull up does nothing.
 */
package com.melravik.app.fragment;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/* ===== Pull-to-refresh listener ===== */
class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final Activity_Tab2.IndexFragment fragment;
    PullToRefreshListener(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        if (!fragment.loading) fragment.loadPage(0);
        else fragment.refreshGrid.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // no-op
    }
}
