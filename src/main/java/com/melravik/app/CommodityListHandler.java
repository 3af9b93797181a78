/*
 * Merges a posted product list into Activity_ObtainCommodity on the handler's thread. what 0
 * replaces the list and resets page to 1, and what 1 appends to it.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

class CommodityListHandler extends Handler {

	final Activity_ObtainCommodity activity;

	CommodityListHandler(Activity_ObtainCommodity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<VOProduct> list = (List<VOProduct>) msg.obj;
		switch (msg.what) {
			case 0:
				activity.page = 1;
				activity.pullRefreshListView.onRefreshComplete();
				activity.products.clear();
				activity.products.addAll(list);
				break;
			case 1:
				activity.pullRefreshListView.onRefreshComplete();
				activity.products.addAll(list);
				break;
		}
		// Runs for every message, including unmatched what values, so the adapter redraws even
		// when the list is unchanged.
		activity.adapter.notifyDataSetChanged();
	}
}
