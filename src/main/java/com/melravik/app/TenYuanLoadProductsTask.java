/*
 * Reads every cart row from CartDao into VOProduct objects and derives cart totals for
 * Activity_TenYuan. For each row it adds count × canyuqishu to a local total that becomes
 * pageCountB, adds count × increasing_price × canyuqishu to pageCountA, and advances
 * activity.offset by one. It then broadcasts offset as the cart count and posts
 * TenYuanUpdateListRunnable to uiHandler for the badge update.
 */
package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载商品信息.
 */
class TenYuanLoadProductsTask implements Runnable {

    final Activity_TenYuan activity;

    TenYuanLoadProductsTask(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //这里先获得购物车中的商品信息，然后计算其中的商品金额总和
        List<VOProduct> list = new ArrayList<>();
        CartDao dao = new CartDao(activity);
        Cursor cursor = dao.queryAll();
        // Local sum, so pageCountB reflects only the rows read in this run.
        int totalCount = 0;
        try {
        LogUtil.warn("Activity_TenYuan", "行数＝" + cursor.getCount());
        Map<Integer,VOProduct> map = new HashMap<>();
        while (cursor.moveToNext()) {
            VOProduct product = new VOProduct();
            product._id =String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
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
            // Example: count "2" and canyuqishu "3" add 6. A null or non-numeric string throws
            // NumberFormatException out of the loop, and the finally block still closes the
            // cursor.
            totalCount += Integer.parseInt(product.count) * Integer.parseInt(product.canyuqishu);
            list.add(product);
            map.put(activity.offset,product);

            // offset is an activity field and is not reset here, so it continues from its previous
            // value; starting at 0 with three rows, it ends at 3.
            activity.offset++;

            // Same row with increasing_price "5": 2 × 5 × 3 = 30 is added. pageCountA accumulates
            // onto its previous value, whereas pageCountB is assigned outright below.
            activity.pageCountA += Integer.parseInt(product.count) * Integer.parseInt(product.increasing_price) * Integer.parseInt(product.canyuqishu);
        }
        } finally {
            // Closing in finally releases the cursor even when parsing a row throws.
            cursor.close();
        }
        //赋值计算结果
        activity.pageCountB = totalCount;

        activity.sendCartCountBroadcast(activity.offset + "");
        // Posting runs the badge update on uiHandler's looper; it reads offset when it runs, not
        // at posting time.
        activity.uiHandler.post(new TenYuanUpdateListRunnable(this));
    }
}
