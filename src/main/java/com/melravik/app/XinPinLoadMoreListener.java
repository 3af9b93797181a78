/*
 * When the grid adapter reports a position reached, it requests another page as TYPE_MORE, but
 * only while the activity's isLoading flag is false.
 */
package com.melravik.app;

import com.melravik.app.adapter.ProductGridAdapter;

class XinPinLoadMoreListener implements ProductGridAdapter.LoadMoreListener {

    final Activity_XinPin activity;

    XinPinLoadMoreListener(Activity_XinPin xinPinActivity) {
        activity = xinPinActivity;
    }

    @Override
    public void onPositionReached(Integer pos) {
        if (!activity.isLoading) {
            activity.loadProducts(XinPinResponseHandler.TYPE_MORE); // 执行查询
        }
    }
}
