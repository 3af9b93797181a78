package com.melravik.app.fragment;

class CartSaveFinisher implements Runnable {
    final CartProductSaver saver;

    CartSaveFinisher(CartProductSaver saver) {
        this.saver = saver;
    }

    /**
     * Posted after the insert: reloads the cart and posts the load timeout.
     */
    public void run() {
        saver.fragment.reloadCartData();
        saver.fragment.postLoadTimeout();
    }
}
