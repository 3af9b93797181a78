package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JieXiaoRefreshListener implements PullToRefreshBase.d<ListView> {
    private final Activity_ProductJieXiao activity;

    JieXiaoRefreshListener(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {

        // a() reloads the product unless a load is running; b() does nothing.
        if (!activity.isLoading) {
            activity.loadProductDetail();
        }
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
    }

}
