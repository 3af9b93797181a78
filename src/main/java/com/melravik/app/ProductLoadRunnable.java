/*
 * Reads every cart row from the local database on the calling thread and rebuilds each as a
 * product while adding up totals in the detail screen's fields. pageCounter grows by one per row,
 * and countB adds count times increasing_price times canyuqishu for each row. countC is set to the
 * sum of count times canyuqishu. Afterwards it broadcasts pageCounter and posts
 * ProductLoadDoneRunnable to uiHandler to show it on the cart badge.
 */
package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProductLoadRunnable implements Runnable {
    final Activity_CategoryDetail detail;

    ProductLoadRunnable(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        List<VOProduct> products = new ArrayList<VOProduct>();
        CartDao dao = new CartDao(detail);
        Cursor cursor = dao.queryAll(); // 查询所有
        Map<Integer, VOProduct> pagingProducts = new HashMap<Integer, VOProduct>();
        int tempCountA = 0;
        try {
        while (cursor.moveToNext()) {
            VOProduct product = new VOProduct();
            product._id = cursor.getInt(cursor.getColumnIndex("_id")) + "";
            product.title = cursor.getString(cursor.getColumnIndex("title"));
            product.thumb = cursor.getString(cursor.getColumnIndex("url"));
            product.pid = cursor.getString(cursor.getColumnIndex("product_id"));
            product.qishu = cursor.getString(cursor.getColumnIndex("qishu"));
            product.sid = cursor.getString(cursor.getColumnIndex("sid"));
            product.count = cursor.getString(cursor.getColumnIndex("count"));
            product.increasing_price = cursor.getString(cursor.getColumnIndex("increasing_price"));

            product.zong_renshu = cursor.getString(cursor.getColumnIndex("zongcanyurenshu"));
            product.canyuqishu = cursor.getString(cursor.getColumnIndex("canyuqishu"));
            product.shengyu_renshu = cursor.getString(cursor.getColumnIndex("shengyucishu"));
            product.support_duoqi = cursor.getString(cursor.getColumnIndex("support_duoqi"));

            // Example: count 2 and canyuqishu 3 add 6 to tempCountA; with increasing_price 5 the
            // same row adds 30 to countB. A non-numeric column throws NumberFormatException and
            // stops the loop.
            tempCountA = tempCountA + Integer.parseInt(product.count) * Integer.parseInt(product.canyuqishu);

            products.add(product);
            pagingProducts.put(detail.pageCounter, product);
            detail.pageCounter++;
            detail.countB = detail.countB + Integer.parseInt(product.count) * Integer.parseInt(product.increasing_price) * Integer.parseInt(product.canyuqishu);
        }
        } finally {
            // The finally block closes the cursor even when a parse fails partway through the
            // rows.
            cursor.close();
        }
        // countC is assigned rather than added, so it holds only this pass's sum.
        detail.countC = tempCountA;
        detail.sendCartCountBroadcast(detail.pageCounter + "");
        detail.uiHandler.post(new ProductLoadDoneRunnable(this));
    }
}
