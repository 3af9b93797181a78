/*
 * Runnable used when the bill list response has a non-200 resultCode. It posts an empty product
 * list to the activity's handler, tagged with the parent's what code, and then calls showEmpty.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

class EmptyBillListPoster implements Runnable {

	final BillListResponseHandler parent;

	EmptyBillListPoster(BillListResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		List<VOProduct> products = new ArrayList<VOProduct>();
		Message message = parent.activity.handler.obtainMessage();
		message.what = parent.what;
		message.obj = products;
		parent.activity.handler.sendMessage(message);
		// showEmpty changes the empty view only while it is showing.
		parent.activity.showEmpty();
	}
}
