/*
 * When the adapter reports the list end, it requests another page as TYPE_MORE, but only while the
 * activity's loading flag is false, so no second load overlaps.
 */
package com.melravik.app;

import com.melravik.app.adapter.PastResultAdapter;

class WangqiLoadMoreListener implements PastResultAdapter.LoadMoreListener {

    final Activity_Wangqi_Jiexiao activity;

    WangqiLoadMoreListener(Activity_Wangqi_Jiexiao wangqi_jiexiaoActivity) {
        activity = wangqi_jiexiaoActivity;
    }

    @Override
    public void onReachEnd(Integer position) {
        if (!activity.loading) {
            activity.loadPage(WangqiResponseHandler.TYPE_MORE); // 执行查询
        }
    }
}
