/*
 * Started on a new thread with a non-empty list, it sends the products to the detail handler,
 * where pageIndex as the message code picks replace (0) or append (1).
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class ProductListMessageRunnable implements Runnable {
    final ProductListResponseHandler owner;
    final List products;

    ProductListMessageRunnable(ProductListResponseHandler owner, List products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void run() {
        Message msg = owner.detail.handler.obtainMessage();
        msg.what = owner.pageIndex;// 0/1
        msg.obj = products;
        owner.detail.handler.sendMessage(msg);
    }
}
