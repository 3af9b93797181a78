package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JieXiaoRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final Activity_ProductJieXiao activity;

    JieXiaoRefreshListener(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // A pull down reloads the product unless a load is running; a pull up does nothing.
        if (!activity.isLoading) {
            activity.loadProductDetail();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
