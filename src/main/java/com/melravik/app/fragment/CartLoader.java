package com.melravik.app.fragment;

import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;

import com.melravik.app.Activity_Tab;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CartLoader implements Runnable {
    final Activity_Cart.IndexFragment fragment;

    CartLoader(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        List<VOProduct> carts = new ArrayList();
        CartDao dao = new CartDao(fragment.getActivity());
        int counter = 0;
        Cursor cursor = dao.queryAll();
        Map<Integer, VOProduct> map = new HashMap();
        long max = 0l;
        // i numbers the rows from 0 and is the key each product is stored under in map.
        for (int i = 0; cursor.moveToNext(); i++) {
            VOProduct product = new VOProduct();
            product._id = String.valueOf(cursor.getInt(cursor
                    .getColumnIndex("_id")));
            product.title = cursor.getString(cursor
                    .getColumnIndex("title"));
            product.thumb = cursor.getString(cursor
                    .getColumnIndex("url"));
            product.pid = cursor.getString(cursor
                    .getColumnIndex("product_id"));
            product.qishu = cursor.getString(cursor
                    .getColumnIndex("qishu"));
            product.sid = cursor.getString(cursor
                    .getColumnIndex("sid"));
            product.count = cursor.getString(cursor
                    .getColumnIndex("count"));
            product.increasing_price = cursor.getString(cursor
                    .getColumnIndex("increasing_price"));// 最小购买份数
            product.zong_renshu = cursor.getString(cursor
                    .getColumnIndex("zongcanyurenshu"));
            product.canyuqishu = cursor.getString(cursor
                    .getColumnIndex("canyuqishu"));
            product.shengyu_renshu = cursor.getString(cursor
                    .getColumnIndex("shengyucishu"));// 商品剩余份数
            product.support_duoqi = cursor.getString(cursor
                    .getColumnIndex("support_duoqi"));

            // A row with no stored count starts at one minimum step, so increasing_price "10"
            // gives count "10".
            if (TextUtils.isEmpty(product.count))// 如果没有缓存份数
                product.count = product.increasing_price;
            // new_count starts equal to count, so CartCountUpdater writes nothing for this product
            // until an edit changes new_count.
            product.new_count = product.count;
            // The count is parsed as a long so that values above int range can be clamped.
            // Example: 3000000000 becomes 2147483647 before multiplying. A non-numeric count
            // throws NumberFormatException and ends the load.
            long max1 = Long
                    .parseLong(product.count);
            if (max1 >= Integer.MAX_VALUE) {
                max1 = Integer.MAX_VALUE;
            }
            // Example: count 10 with canyuqishu 2 adds 20 to max.
            max += (max1) * Integer
                    .parseInt(product.canyuqishu);

            carts.add(product);
            map.put(i, product);
            // pageOffset is not reset in this method, so each load adds to whatever value it held
            // before. The int multiplication can overflow when the count was clamped to
            // Integer.MAX_VALUE.
            fragment.pageOffset += (int) (max1) * 1
                    * Integer.parseInt(product.canyuqishu);
            counter++;// 购物车种类

        }
        cursor.close();
        fragment.cartProducts.clear();
        fragment.cartProducts.addAll(carts);
        // lastLoadTime gets the long sum, and retryCount gets the number of rows.
        fragment.lastLoadTime = max;
        fragment.retryCount = counter;
        Activity_Cart.pendingCount = counter;
        // 观测增加了多少商品条目
        fragment.broadcastCartCount("" + counter);
        Activity_Tab.defaultTab = "" + counter;

        // The list goes to the UI handler with what 0, which the fragment's list handling treats
        // as a fresh first page.
        Message msg = fragment.uiHandler.obtainMessage();
        msg.what = 0;
        msg.obj = carts;
        fragment.uiHandler.sendMessage(msg);

    }
}
