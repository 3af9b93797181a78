/*
 * Removes the checked-out products from the local cart database by sid, then sets
 * Activity_Tab.returnToHome.
 */
package com.melravik.app;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

class ProductSyncRunnable implements Runnable {
    final Activity_Pay activity;

    ProductSyncRunnable(Activity_Pay activity) {
        this.activity = activity;
    }

    public void run() {
        CartDao cartDao = new CartDao(activity);
        // Loops cartSize times over selectedProducts. An index past the list end throws, is caught
        // and skipped, and null entries are skipped too.
        for (int i = 0; i < activity.cartSize; i++) {
            try {
                if (activity.selectedProducts.get(i) == null) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            cartDao.deleteBySid(((VOProduct) activity.selectedProducts
                    .get(i)).sid);
        }
        Activity_Tab.returnToHome = true;
    }
}
