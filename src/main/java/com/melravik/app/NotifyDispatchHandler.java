package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class NotifyDispatchHandler extends Handler {
    final NotifyslActivity activity;

    NotifyDispatchHandler(NotifyslActivity notifyslActivity) {
        this.activity = notifyslActivity;
    }

    /**
     * Every message only calls onRefreshComplete() on the list. handleMessage and posted Runnables never run.
     */
    @Override
    public void dispatchMessage(Message msg) {
        activity.listView.onRefreshComplete();
    }
}
