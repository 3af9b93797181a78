/*
 * Allows pull-to-refresh only while contentListView sits exactly at its top, so pulling down
 * mid-list scrolls instead of refreshing. The check runs on every onScroll; scroll-state changes
 * are ignored.
 */
package com.melravik.app;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Scroll listener for product detail.
 */
class ProductDetailScrollListener implements AbsListView.OnScrollListener {

    final Activity_ProductDetail activity;

    ProductDetailScrollListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Top means first visible position 0, with no children yet or a first child whose top edge
        // is at 0; a first row shifted by 5 pixels disables refresh.
        boolean enable = (activity.contentListView.getFirstVisiblePosition() == 0)
                && (activity.contentListView.getChildCount() == 0
                        || activity.contentListView.getChildAt(0).getTop() == 0);
        if (enable) {
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
