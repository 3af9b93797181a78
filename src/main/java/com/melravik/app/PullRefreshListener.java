package com.melravik.app;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final Activity_CategoryDetail detail;

    PullRefreshListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // When hasMore is false, this shows loading and calls loadProducts(0), the replacing path.
        // A pull up does nothing.
        if (!detail.hasMore) {
            detail.showLoading();
            detail.loadProducts(0);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {

    }
}
