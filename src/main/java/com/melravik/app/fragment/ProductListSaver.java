package com.melravik.app.fragment;

import java.util.List;

class ProductListSaver implements Runnable {
    final ProductListResponseHandler3 handler;
    final List products;

    ProductListSaver(ProductListResponseHandler3 handler, List products) {
        this.handler = handler;
        this.products = products;
    }

    /**
     * The sync runs on the calling thread; UI work waits for the posted ProductListFinisher.
     */
    public void run() {
        handler.fragment.syncCartProducts(products);
        handler.fragment.handler.post(new ProductListFinisher(this));
    }
}
