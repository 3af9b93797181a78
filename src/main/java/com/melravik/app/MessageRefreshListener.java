/*
 * Pulling the message list down reloads it as a replace (mode 0) for the current listType, skipped
 * while loading is true. Pulling up does nothing here, and appends come from
 * MessageLoadMoreListener.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Activity_Message activity;

    MessageRefreshListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.loadMessages(0, activity.listType);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
