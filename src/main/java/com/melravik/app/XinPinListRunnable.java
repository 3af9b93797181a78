/*
 * Runs on the worker thread that XinPinResponseHandler starts and posts the parsed list to the
 * activity's handler, which changes the product list on its own thread.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class XinPinListRunnable implements Runnable {

    final XinPinResponseHandler responseHandler;
    final List list;

    XinPinListRunnable(XinPinResponseHandler xinPinResponseHandler, List<VOProduct> list) {
        responseHandler = xinPinResponseHandler;
        this.list = list;
    }

    @Override
    public void run() {
        // 通知handler执行处理
        Message msg = responseHandler.activity.handler.obtainMessage();
        msg.what = responseHandler.pageIndex;
        msg.obj = list;
        responseHandler.activity.handler.sendMessage(msg);
        // sendMessage only queues the message, so the size logged here may not yet include this
        // page.
        LogUtil.error("Activity_XinPin", "list.size= " + responseHandler.activity.products.size());
    }
}
