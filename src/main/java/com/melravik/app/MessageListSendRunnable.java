package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOMessage;

import java.util.List;

/**
 * Hands a parsed page to the activity's handler: what carries the page mode, and obj the list,
 * never null.
 */
class MessageListSendRunnable implements Runnable{
    final MessageListResponseHandler parent;
    final List<VOMessage> list;
    MessageListSendRunnable(MessageListResponseHandler parent,List<VOMessage> list){
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        Message msg = parent.activity.handler.obtainMessage();
        msg.what = parent.page;
        msg.obj = list;
        parent.activity.handler.sendMessage(msg);
    }
}
