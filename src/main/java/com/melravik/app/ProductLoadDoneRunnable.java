package com.melravik.app;

/**
 * Shows the loader's final pageCounter as a long toast on the uiHandler thread.
 */
class ProductLoadDoneRunnable implements Runnable {
    final ProductLoadRunnable loader;

    ProductLoadDoneRunnable(ProductLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.detail.showLongToast(loader.detail.pageCounter + "");
    }
}
