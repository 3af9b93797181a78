package com.melravik.app.fragment;

/**
 * Redraws the list after counts are saved. Only when reload is false does it also reload cart data
 * and post the timeout.
 */
class CartRefreshRunnable implements Runnable {
    final CartCountUpdater updater;

    CartRefreshRunnable(CartCountUpdater updater) {
        this.updater = updater;
    }

    public void run() {
        updater.fragment.cartAdapter.notifyDataSetChanged();
        if (!updater.reload) {
            updater.fragment.reloadCartData();
            updater.fragment.postLoadTimeout();
        }
    }
}
