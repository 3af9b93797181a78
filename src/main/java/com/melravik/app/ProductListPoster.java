/*
 * Runnable started on a new thread that sends the filtered product list to
 * Activity_ObtainCommodity's handler as a Message. It uses the parent's what code, so the list is
 * applied on the handler's thread.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class ProductListPoster implements Runnable {

	final CommodityListResponseHandler parent;
	final List products;

	ProductListPoster(CommodityListResponseHandler parent, List products) {
		this.parent = parent;
		this.products = products;
	}

	@Override
	public void run() {
		Message message = parent.activity.handler.obtainMessage();
		message.what = parent.what;
		message.obj = products;
		parent.activity.handler.sendMessage(message);
	}
}
