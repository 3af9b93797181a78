/*
 * Runs on the worker thread that WangqiResponseHandler starts and hands the parsed list to the
 * activity's handler. The list then changes on that handler's thread rather than on this one.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

class WangqiListRunnable implements Runnable {

    final WangqiResponseHandler responseHandler;
    final List list;

    WangqiListRunnable(WangqiResponseHandler wangqiResponseHandler, List<VOProduct> list) {
        responseHandler = wangqiResponseHandler;
        this.list = list;
    }

    @Override
    public void run() {
        // 通知handler执行处理
        Message msg = responseHandler.activity.handler.obtainMessage();
        msg.what = responseHandler.pageIndex;
        msg.obj = list;
        responseHandler.activity.handler.sendMessage(msg);
    }
}
