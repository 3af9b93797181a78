/*
 * Runnable that posts a given product list to the fragment's popularHandler with the parent's
 * messageWhat, so parsed results from ProductListResponseHandler reach the handler's thread.
 */
package com.melravik.app.fragment;

import android.os.Message;

import java.util.List;

class ProductListSender implements Runnable {
    final List products;
    final ProductListResponseHandler parent;

    ProductListSender(ProductListResponseHandler handler, List list) {
        this.parent = handler;
        this.products = list;
    }

    @Override
    public void run() {
        Message msg = parent.fragment.popularHandler.obtainMessage();
        msg.what = parent.messageWhat;
        msg.obj = products;
        parent.fragment.popularHandler.sendMessage(msg);
    }
}
