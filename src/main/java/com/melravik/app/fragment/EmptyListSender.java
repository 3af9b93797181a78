/*
 * Sends a new, empty product list to popularHandler with the parent's messageWhat, so an error
 * result still reaches the handler like a normal list.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

class EmptyListSender implements Runnable {
    final ProductListResponseHandler parent;

    EmptyListSender(ProductListResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A fresh list is built on each run, so no two messages share one list.
        List<VOProduct> products = new ArrayList<VOProduct>();
        Message msg = parent.fragment.popularHandler.obtainMessage();
        msg.what = parent.messageWhat;
        msg.obj = products;
        parent.fragment.popularHandler.sendMessage(msg);
    }
}
