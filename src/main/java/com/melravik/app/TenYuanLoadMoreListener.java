package com.melravik.app;

import com.melravik.app.adapter.ProductGridAdapter;

/**
 * Called by the grid adapter when the last rows are bound: loads the next page unless a load is
 * running.
 */
class TenYuanLoadMoreListener implements ProductGridAdapter.LoadMoreListener {
    final Activity_TenYuan activity;

    TenYuanLoadMoreListener(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionReached(Integer position) {
        if (!activity.loading) {
            activity.loadProducts(1);
        }
    }
}
