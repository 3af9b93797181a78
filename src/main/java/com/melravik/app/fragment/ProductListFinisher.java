package com.melravik.app.fragment;

class ProductListFinisher implements Runnable {
    final ProductListSaver saver;

    ProductListFinisher(ProductListSaver saver) {
        this.saver = saver;
    }

    /**
     * After the sync: select all rows, refetch the cart, post the load timeout.
     */
    public void run() {
        saver.handler.fragment.setSelectAll(true);
        saver.handler.fragment.fetchCartAsync();
        saver.handler.fragment.postLoadTimeout();
        saver.handler.fragment.onEmptyCallback();
    }
}
