/*
 * Runnable that only calls showGuidePopups on the product detail activity when it runs.
 */
package com.melravik.app;

class ProductDetailInitTask implements Runnable {

    final Activity_ProductDetail activity;

    ProductDetailInitTask(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGuidePopups();
    }
}
