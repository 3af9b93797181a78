/*
 * The next-page handler starts this on a new thread after a non-200 reply; it sends an empty list
 * under pageIndex, so nothing is added to the grid.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

class EmptyPageMessageRunnable implements Runnable {
    final ProductPageResponseHandler owner;

    EmptyPageMessageRunnable(ProductPageResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<VOProduct> list = new ArrayList<VOProduct>();
        Message msg = owner.detail.handler.obtainMessage();
        msg.what = owner.pageIndex;// 0/1
        msg.obj = list;
        owner.detail.handler.sendMessage(msg);
    }
}
