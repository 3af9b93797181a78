/*
 * Runnable run on a worker thread that wraps a product list in a Message for the activity's
 * handler, tagged with the parent's what code. It then logs the activity's current product count.
 */
package com.melravik.app;

import android.os.Message;

import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class BillListPoster implements Runnable {

	final BillListResponseHandler parent;
	final List products;

	BillListPoster(BillListResponseHandler parent, List products) {
		this.parent = parent;
		this.products = products;
	}

	@Override
	public void run() {
		Message message = parent.activity.handler.obtainMessage();
		message.what = parent.what;
		message.obj = products;
		parent.activity.handler.sendMessage(message);
		LogUtil.error("Activity_MyShowBill_new", "list.size= " + parent.activity.products.size());
	}
}
