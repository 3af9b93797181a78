/*
 * Asks for the next page of records with loadRecords(1) when the adapter reports its last item
 * visible, but only while the activity's loading flag is false.
 */
package com.melravik.app;

import com.melravik.app.adapter.DuobaoJoinJieXiaoAdapter;

/**
 * Load more duobao records when last item becomes visible.
 */
class ProductDetailPageLoadListener implements
        DuobaoJoinJieXiaoAdapter.OnLastItemVisibleListener {

    final Activity_ProductDetail activity;

    ProductDetailPageLoadListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible(Integer maxId) {
        if (!activity.loading) {
            activity.loadRecords(1);
        }
    }
}
