/*
 * Posted to the main thread by ProductDetailCartLoader. Writes loadCount into badgeText, hides the
 * badge when the count is 0 and shows it for any other value.
 */
package com.melravik.app;

import android.view.View;

class ProductDetailCartCountUpdater implements Runnable {

    final ProductDetailCartLoader loader;

    ProductDetailCartCountUpdater(ProductDetailCartLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Update the UI
        loader.activity.badgeText.setText(loader.activity.loadCount + "");
        if (loader.activity.loadCount == 0) {
            loader.activity.badgeText.setVisibility(View.GONE);
        } else {
            loader.activity.badgeText.setVisibility(View.VISIBLE);
        }
    }
}
