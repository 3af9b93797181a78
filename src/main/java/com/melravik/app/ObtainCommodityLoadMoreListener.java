/*
 * Asks the home page for one more page of its tab when the obtained-product adapter reaches its
 * end.
 */
package com.melravik.app;

import com.melravik.app.adapter.ObtainCommodityAdapter;

class ObtainCommodityLoadMoreListener implements ObtainCommodityAdapter.LoadMoreListener {
	final Activity_PersonalHomePage page;
	final int type;

	ObtainCommodityLoadMoreListener(Activity_PersonalHomePage page, int type) {
		this.page=page;
		this.type=type;
	}

	@Override
	public void onScrollToEnd(Integer lastEndPosition) {
		// Ignored while page.loading is set, so further scrolling cannot stack requests.
		if (!page.loading) {
			page.loadData(1, type);
		}
	}
}
