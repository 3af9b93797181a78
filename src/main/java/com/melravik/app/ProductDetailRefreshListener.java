package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductDetailRefreshListener implements PullToRefreshBase.d<ListView> {

    final Activity_ProductDetail activity;

    ProductDetailRefreshListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Ignored while loading. tabName is set to "1" first, so the load handler's redirect check
        // sees a non-null name other than "tab".
        if (!activity.loading) {
            activity.tabName = "1";
            activity.loadProductDetail();
        }
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {

    }
}
