/*
 * Merges a product list carried by a Message into Activity_ObtainCommodity_new on the handler's
 * thread, then notifies the adapter.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

class NewCommodityListHandler extends Handler {

	final Activity_ObtainCommodity_new activity;

	NewCommodityListHandler(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Unchecked cast. msg.obj may be null, and both branches allow for that.
		List<VOProduct> list = (List<VOProduct>) msg.obj;
		// what 0 resets page to 1 and replaces products; what 1 appends. Both call onRefreshComplete() before the
		// adapter is notified.
		switch (msg.what) {
			case 0:
				activity.page = 1;
				activity.pullRefreshListView.onRefreshComplete();
				activity.products.clear();
				// After clear, a null list leaves products empty, the same as an empty list would.
				if (list != null) activity.products.addAll(list);
				break;
			case 1:
				activity.pullRefreshListView.onRefreshComplete();
				if (list != null) activity.products.addAll(list);
				break;
		}
		// Runs for any what value, including unmatched ones.
		activity.adapter.notifyDataSetChanged();
	}
}
