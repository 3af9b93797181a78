/*
 * Loads the next page (loadPage with 1) when the adapter reports the list was scrolled to its end,
 * unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ObtainCommodityAdapter;

class CommodityLoadMoreListener implements ObtainCommodityAdapter.LoadMoreListener {

	final Activity_ObtainCommodity activity;

	CommodityLoadMoreListener(Activity_ObtainCommodity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollToEnd(Integer lastViewedPosition) {
		if (!activity.loading) activity.loadPage(1);
	}
}
