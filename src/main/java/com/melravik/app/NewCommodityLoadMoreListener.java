/*
 * When the adapter reports the end of the list, loads the next page (mode 1) for the current
 * tabIndex, unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ProductListAdapter;

class NewCommodityLoadMoreListener implements ProductListAdapter.ProductEndListener {

	final Activity_ObtainCommodity_new activity;

	NewCommodityLoadMoreListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onEndReached(Integer lastViewedPosition) {
		if (!activity.loading) activity.loadPage(1, activity.tabIndex);
	}
}
