/*
 * When the adapter reports the end of the list, an append page (mode 1) of the current listType is
 * loaded, unless a load is already running. The position argument is not used.
 */
package com.melravik.app;

import com.melravik.app.adapter.MessageAdapter;

class MessageLoadMoreListener implements MessageAdapter.OnLoadMoreListener {
    final Activity_Message activity;

    MessageLoadMoreListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore(java.lang.Integer integer) {
        if (!activity.loading) {
            activity.loadMessages(1, activity.listType);
        }
    }
}
