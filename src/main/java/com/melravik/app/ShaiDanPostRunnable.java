/*
 * Posts one page of shaidan records to the home page handler. arg1 2 routes it to the shaidan
 * branch, and what carries the replace or append mode.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class ShaiDanPostRunnable implements  Runnable {
    final ShaiDanPageResponseHandler responseHandler;
    final List records;
    ShaiDanPostRunnable(ShaiDanPageResponseHandler shaiDanPageResponseHandler,List list){
        responseHandler=shaiDanPageResponseHandler;
        records=list;
    }
    @Override
    public void run() {
        Message msg = responseHandler.page.handler.obtainMessage();
        msg.what = responseHandler.messageWhat;
        msg.obj = records;
        msg.arg1 = 2;
        responseHandler.page.handler.sendMessage(msg);
    }
}
