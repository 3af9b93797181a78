/*
 * Runnable whose run only calls the activity's noop method.
 */
package com.melravik.app;

class ProductDetailRefreshTask implements Runnable {

    final Activity_ProductDetail activity;

    ProductDetailRefreshTask(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noop();
    }
}
