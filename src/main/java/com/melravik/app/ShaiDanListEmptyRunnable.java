/*
 * Sends an empty record list to the list activity's handler with the response handler's
 * messageWhat. With what 0 this clears the shown records; with what 1 it appends nothing.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOShaiDanRecord;

import java.util.ArrayList;
import java.util.List;

class ShaiDanListEmptyRunnable implements Runnable {
    final ShaiDanListResponseHandler handler;

    ShaiDanListEmptyRunnable(ShaiDanListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        List<VOShaiDanRecord> list = new ArrayList<>();
        Message msg = handler.activity.handler.obtainMessage();
        msg.what = handler.messageWhat;
        msg.obj = list;
        handler.activity.handler.sendMessage(msg);
    }
}
