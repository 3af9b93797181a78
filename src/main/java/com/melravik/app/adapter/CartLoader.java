/*
 * Background job started by the adapter's reloadCart. It reads every cart row from the database
 * into product objects and counts the rows in the adapter's loadedCount. It then schedules a
 * CartCountNotifier on the adapter's handler 50 ms later to broadcast that count.
 */
package com.melravik.app.adapter;

import android.database.Cursor;

import com.melravik.app.BaseApplication;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CartLoader implements Runnable {
  final CartProductAdapter adapter;

  CartLoader(CartProductAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    List<VOProduct> products = new ArrayList<>();
    Cursor cursor = new CartDao(BaseApplication.getInstance().getApplicationContext()).queryAll();
    Map<Integer, VOProduct> map = new HashMap<>();
    int count = 0;
    try {
    // loadedCount goes up by one after each row, and reloadCart sets it to 0 first, so it ends
    // equal to the number of rows. The map key is the count from before that row's increment.
    for (; cursor.moveToNext(); adapter.loadedCount = 1 + adapter.loadedCount) {
      VOProduct product = new VOProduct();
      product._id = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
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
      // A non-numeric count or canyuqishu throws here; the finally block still closes the cursor,
      // but no count broadcast is posted.
      count = count + Integer.parseInt(product.count) * Integer.parseInt(product.canyuqishu);
      products.add(product);
      map.put(adapter.loadedCount, product);
    }
    } finally {
      cursor.close();
    }
    // The handler was created along with the adapter, so the notifier runs on that thread, not on
    // this worker.
    adapter.handler.postDelayed(new CartCountNotifier(this), 50L);
  }
}
