package com.melravik.app;

class TenYuanUpdateListRunnable implements Runnable {

    final TenYuanLoadProductsTask loadProductsTask;

    TenYuanUpdateListRunnable(TenYuanLoadProductsTask loadProductsTask) {
        this.loadProductsTask = loadProductsTask;
    }

    @Override
    public void run() {
        // Shows the offset reached by the load task on the cart badge.
        loadProductsTask.activity.updateCartBadge(loadProductsTask.activity.offset + "");
    }
}
