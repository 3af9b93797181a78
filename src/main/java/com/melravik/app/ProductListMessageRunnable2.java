/*
 * Sends the parsed product list to Activity_TenYuan's handler as msg.obj, tagged with the
 * messageWhat of the TenYuanProductResponseHandler that created it. It runs on a new thread
 * started by that handler, and sendMessage passes the list by reference.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

import com.bravoza.lib.utils.LogUtil;

/**
 * 获取商品列表信息，使用线程更新显示.
 */
class ProductListMessageRunnable2 implements Runnable {

    final TenYuanProductResponseHandler handler;

    final List<VOProduct> products;

    ProductListMessageRunnable2(TenYuanProductResponseHandler handler, List<VOProduct> products) {
        this.handler = handler;
        this.products = products;
    }

    @Override
    public void run() {
        final Message msg = handler.activity.handler.obtainMessage();
        msg.what = handler.messageWhat;
        msg.obj = products;
        handler.activity.handler.sendMessage(msg);
        // Logs the size of activity.products, not the size of the list just sent.
        LogUtil.error("Activity_TenYuan", "list.size= " + handler.activity.products.size());
    }
}
