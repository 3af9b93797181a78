/*
 * Runnable started when a record request returns a non-200 code: it posts an empty VOProduct list
 * to the activity's handler under the owner's what code, then calls showEmpty.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

class CloudPayRecordEmptyPoster implements Runnable {
    final CloudPayRecordResponseHandler owner;

    CloudPayRecordEmptyPoster(CloudPayRecordResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A new empty list rather than null, so the receiving handler gets a list with no rows.
        List<VOProduct> list = new ArrayList<VOProduct>();
        Message msg = owner.activity.handler.obtainMessage();
        msg.what = owner.what;
        msg.obj = list;
        owner.activity.handler.sendMessage(msg);
        owner.activity.showEmpty();
    }

}
