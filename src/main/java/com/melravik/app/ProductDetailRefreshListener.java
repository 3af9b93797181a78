/*
 * Pull-down sets tabName to "1" and calls loadProductDetail, skipped while loading is true;
 * pull-up does nothing. With tabName "1", ProductDetailLoadHandler treats it as set and not "tab"
 * when checking shengyu_renshu.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final Activity_ProductDetail activity;

    ProductDetailRefreshListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.tabName = "1";
            activity.loadProductDetail();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
