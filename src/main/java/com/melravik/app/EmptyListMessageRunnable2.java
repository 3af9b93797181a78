/*
 * Sends an empty ArrayList<VOProduct> to Activity_TenYuan's handler under the response handler's
 * messageWhat, so the same message path that receives a product list gets zero items and clears
 * the display.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;

/**
 * 为了清空消息中的数据.
 */
class EmptyListMessageRunnable2 implements Runnable {

    final TenYuanProductResponseHandler handler;

    EmptyListMessageRunnable2(TenYuanProductResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<VOProduct> localList = new ArrayList<>();
        final Message msg = handler.activity.handler.obtainMessage();
        msg.what = handler.messageWhat;
        msg.obj = localList;
        handler.activity.handler.sendMessage(msg);
    }
}
