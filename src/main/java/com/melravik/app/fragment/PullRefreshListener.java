/*
 * Pull-to-refresh listener for the first tab's grid. Pulling down reloads the fragment's data
 * first and then refreshes the header presenter's list when a presenter exists. Pulling up does
 * nothing.
 */
package com.melravik.app.fragment;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final Activity_Tab1.IndexFragment fragment;

    PullRefreshListener(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.refreshData();
        if (fragment.headerPresenter != null) {
            fragment.headerPresenter.refreshList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
    }
}
