/*
 * Sends one decoded product page to the home page handler. arg1 0 selects the all-records adapter,
 * and what is the response handler's index: 0 replaces the list and 1 appends to it.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class ProductListPostRunnable implements  Runnable {
    final ProductPageResponseHandler2 responseHandler;
    final List products;
    ProductListPostRunnable(ProductPageResponseHandler2 pageResponseHandler,List list){
        responseHandler=pageResponseHandler;
        products=list;
    }
    @Override
    public void run() {
        Message msg = responseHandler.page.handler.obtainMessage();
        msg.what = responseHandler.pageIndex;
        msg.obj = products;
        msg.arg1 = 0;
        responseHandler.page.handler.sendMessage(msg);
    }
}
