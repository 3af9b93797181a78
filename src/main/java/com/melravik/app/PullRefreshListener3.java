/*
 * Reloads the notification list from NotifysDB for both pull directions and tells the adapter the
 * data changed.
 */
package com.melravik.app;

import android.widget.ListView;

import com.melravik.app.model.NotifysDB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 通知列表的下拉和上拉刷新监听器
 */
class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final NotifyslActivity activity;

    PullRefreshListener3(NotifyslActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The query result replaces the activity's list reference before the adapter is notified.
        activity.notifications = (ArrayList) new NotifysDB(activity).query();
        activity.adapter.notifyDataSetChanged();
        // Completion of the pull-down is deferred: RefreshDelayThread waits 300 ms, then sends
        // message 0 to the activity's handler.
        new RefreshDelayThread(PullRefreshListener3.this).start();
    }

    /**
     * Same reload as above, but listView.onRefreshComplete() is called at once instead of the delayed message.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.notifications = (ArrayList) new NotifysDB(activity).query();
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }
}
