/*
 * Posts one filtered product list to the home page handler. arg1 1 routes it to the
 * obtained-product adapter, and what carries the response handler's replace or append mode.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class FilteredProductPostRunnable implements  Runnable {
    final FilteredProductPageHandler responseHandler;
    final List products;
    FilteredProductPostRunnable(FilteredProductPageHandler responseHandler,List list){
        this.responseHandler=responseHandler;
        products=list;
    }
    @Override
    public void run() {
        Message msg = responseHandler.page.handler.obtainMessage();
        msg.what = responseHandler.messageWhat;
        msg.obj = products;
        msg.arg1 = 1;
        responseHandler.page.handler.sendMessage(msg);
    }
}
