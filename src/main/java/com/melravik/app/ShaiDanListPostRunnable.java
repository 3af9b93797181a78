/*
 * Delivers a parsed record list to the list activity's handler as a message carrying the response
 * handler's messageWhat. ShaiDanListResponseHandler runs it on a new thread. The log reads
 * records.size() right after sendMessage, so it may show the count from before the message is
 * handled.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOShaiDanRecord;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class ShaiDanListPostRunnable implements Runnable {
    final ShaiDanListResponseHandler handler;
    final List<VOShaiDanRecord> list;

    ShaiDanListPostRunnable(ShaiDanListResponseHandler handler, List<VOShaiDanRecord> list) {
        this.handler=handler;
        this.list=list;
    }

    @Override
    public void run() {
        Message msg = handler.activity.handler.obtainMessage();
        msg.what = handler.messageWhat;
        msg.obj = list;
        handler.activity.handler.sendMessage(msg);
        LogUtil.error("Activity_ShaiDan_List_Single", "list.size= " + handler.activity.records.size());
    }
}
