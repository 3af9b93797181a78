package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOMessage;

import java.util.List;

/**
 * Applies a loaded page: what 0 replaces the list and resets currentPage to 1, and what 1 appends.
 * loading is cleared once the page is applied, so no load-more runs before it.
 */
class MessageListHandler extends Handler{
    final Activity_Message activity;

    MessageListHandler(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // For what 0 and 1 the obj must be a non-null list, or addAll throws.
        List<VOMessage> messageList = (List<VOMessage>) msg.obj;
        switch (msg.what) {
            case 0:
                activity.currentPage = 1;
                activity.refreshList.onRefreshComplete();
                activity.messages.clear();
                activity.messages.addAll(messageList);
                break;
            case 1:
                activity.refreshList.onRefreshComplete();
                activity.messages.addAll(messageList);
                break;
            default:
                break;
        }
        // The list shows its empty view only once the adapter is told, and showEmpty writes only
        // while that view is shown, so the adapter is told first.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // The empty view appears only when the whole list is empty, not when an appended page is
        // empty.
        if (activity.messages.size() == 0) {
            activity.showEmpty();
        }
        activity.loading = false;
    }
}
