/*
 * Reads every cart row through CartDao and rebuilds productList with one VOProduct per row,
 * carrying only its product_id. It then broadcasts loadCount as a string and posts
 * ProductDetailCartCountUpdater to mainHandler so the badge changes on the main thread.
 */
package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

class ProductDetailCartLoader implements Runnable {

    final Activity_ProductDetail activity;

    ProductDetailCartLoader(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    /**
     * Load data from cart and show the loadCount in main UI thread.
     */
    @Override
    public void run() {
        CartDao cartDao = new CartDao(BaseApplication.getInstance().getApplicationContext());
        Cursor cursor = cartDao.queryAll();
        VOProduct product;
        activity.productList.clear();

        while (cursor.moveToNext()) {
            product = new VOProduct();
            product.pid = cursor.getString(cursor.getColumnIndex("product_id"));
            activity.productList.add(product);
            // Counts up from the activity's current loadCount rather than from zero; starting at 0
            // with 3 rows gives 3.
            ++activity.loadCount;
        }
        cursor.close();

        activity.sendCartCountBroadcast(activity.loadCount + "");

        // Update the badge after a short delay.
        activity.mainHandler.postDelayed(new ProductDetailCartCountUpdater(this), 50);
    }
}
