package com.melravik.app;

/**
 * Shows the loader's final pageCounter on the cart badge, on the uiHandler thread.
 */
class ProductLoadDoneRunnable implements Runnable {
    final ProductLoadRunnable loader;

    ProductLoadDoneRunnable(ProductLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.detail.updateCartBadge(loader.detail.pageCounter + "");
    }
}
