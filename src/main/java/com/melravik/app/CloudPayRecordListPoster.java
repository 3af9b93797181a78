/*
 * Runnable that wraps a decoded record list in a Message tagged with the owning handler's what
 * code and sends it to the activity's handler for processing.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class CloudPayRecordListPoster implements Runnable {

    final CloudPayRecordResponseHandler owner;
    /**
     * May be null or empty, and is sent as it is.
     */
    final List list;

    CloudPayRecordListPoster(CloudPayRecordResponseHandler owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        Message msg = owner.activity.handler.obtainMessage();
        msg.what = owner.what;
        msg.obj = list;
        owner.activity.handler.sendMessage(msg);
    }
}
