package com.melravik.app;

import android.database.Cursor;

import com.melravik.app.db.CartDao;

/**
 * Counts the cart rows into Activity_Tab.defaultTab (the cart count) and hands it to
 * broadcastCartCount, which broadcasts it as com.melravik.broadcast.cart.count.
 */
class ProductLoader2 implements Runnable {

	final Activity_Tab activity;

	ProductLoader2(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = new CartDao(activity).queryAll();
		if (cursor == null) {
			return;
		}
		Activity_Tab.defaultTab = String.valueOf(cursor.getCount());
		cursor.close();
		activity.broadcastCartCount(Activity_Tab.defaultTab);
	}
}
