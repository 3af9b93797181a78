package com.melravik.app;

class TenYuanUpdateListRunnable implements Runnable {

    final TenYuanLoadProductsTask loadProductsTask;

    TenYuanUpdateListRunnable(TenYuanLoadProductsTask loadProductsTask) {
        this.loadProductsTask = loadProductsTask;
    }

    @Override
    public void run() {
        // Shows the offset reached by the load task as a long toast.
        loadProductsTask.activity.showLongToast(loadProductsTask.activity.offset + "");
    }
}
