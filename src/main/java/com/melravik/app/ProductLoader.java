/*
 * Reads every cart row from CartDao into Activity_MyRedpackage_Pay.products, building one
 * VOProduct per row. It then posts a LoadDoneRunnable to uiHandler, so loadInBackground resumes
 * with the same refreshMode. products is cleared first, so each run replaces the list rather than
 * adding to it.
 */
package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ProductLoader implements Runnable {

	final Activity_MyRedpackage_Pay pay;
	final int refreshMode;

	ProductLoader(Activity_MyRedpackage_Pay pay, int refreshMode) {
		this.pay = pay;
		this.refreshMode = refreshMode;
	}

	@Override
	public void run() {
		pay.products.clear();
		int size = 0;
		List<VOProduct> list = new ArrayList<VOProduct>();
		CartDao dao = new CartDao(pay);
		Cursor cursor = dao.queryAll();
		LogUtil.warn(Activity_MyRedpackage_Pay.logTag, "行数＝" + cursor.getCount());
		try {
		while (cursor.moveToNext()) {
			VOProduct product = new VOProduct();
			// _id is read as an int and stored as text.
			product._id = String.valueOf(cursor
					.getInt(cursor.getColumnIndex("_id")));
			product.title = cursor.getString(cursor.getColumnIndex("title"));
			product.thumb = cursor.getString(cursor.getColumnIndex("url"));
			product.pid = cursor.getString(cursor.getColumnIndex("product_id"));
			product.qishu = cursor.getString(cursor.getColumnIndex("qishu"));
			product.sid = cursor.getString(cursor.getColumnIndex("sid"));
			product.count = cursor.getString(cursor.getColumnIndex("count"));
			product.increasing_price = cursor.getString(cursor
					.getColumnIndex("increasing_price"));
			product.canyuqishu = cursor.getString(cursor
					.getColumnIndex("canyuqishu"));
			product.support_duoqi = cursor.getString(cursor
					.getColumnIndex("support_duoqi"));
			// count must be integer text. Otherwise parseInt throws out of run: the finally still
			// closes the cursor, but no LoadDoneRunnable is posted.
			size += Integer.parseInt(product.count);
			pay.products.add(product);
		}
		} finally {
			cursor.close();
		}
		pay.uiHandler.post(new LoadDoneRunnable(this));
	}
}
