/*
 * Pull-to-refresh listener that reloads the Activity_Wangqi_Jiexiao list from the top as
 * TYPE_REFRESH on a pull down; pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WangqiRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final Activity_Wangqi_Jiexiao activity;

    WangqiRefreshListener(Activity_Wangqi_Jiexiao wangqi_jiexiaoActivity) {
        activity = wangqi_jiexiaoActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (!activity.loading) {
            // The loading flag only decides whether the indicator is shown; loadPage is called on
            // every pull, even while a load is running.
            activity.showLoading();
        }
        activity.loadPage(WangqiResponseHandler.TYPE_REFRESH); // 执行查询
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

    }
}
