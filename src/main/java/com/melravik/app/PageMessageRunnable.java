/*
 * Sends a parsed next-page list, which may be null or empty, from a worker thread to the detail
 * handler, using the owner's pageIndex as the message code.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class PageMessageRunnable implements Runnable {
    final ProductPageResponseHandler owner;
    final List productList;

    PageMessageRunnable(ProductPageResponseHandler owner, List productList) {
        this.owner = owner;
        this.productList = productList;
    }

    @Override
    public void run() {
        Message msg = owner.detail.handler.obtainMessage();
        msg.what = owner.pageIndex;
        msg.obj = productList;
        owner.detail.handler.sendMessage(msg);
    }
}
