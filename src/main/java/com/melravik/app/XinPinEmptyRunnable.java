/*
 * Used when a reply is not "200". It sends an empty list to the activity's handler with pageIndex
 * as what, so a refresh empties the product grid and either type stops the refresh spinner.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

class XinPinEmptyRunnable implements Runnable {

    final XinPinResponseHandler responseHandler;

    XinPinEmptyRunnable(XinPinResponseHandler xinPinResponseHandler) {
        responseHandler = xinPinResponseHandler;
    }

    @Override
    public void run() {
        List<VOProduct> list = new ArrayList<>();
        // 通知handler执行处理
        Message msg = responseHandler.activity.handler.obtainMessage();
        msg.what = responseHandler.pageIndex;
        msg.obj = list;
        responseHandler.activity.handler.sendMessage(msg);
    }
}
