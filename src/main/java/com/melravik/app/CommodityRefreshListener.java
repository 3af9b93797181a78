/*
 * Pull-to-refresh listener for Activity_ObtainCommodity. Pulling down reloads from the first page
 * through loadPage(0), and pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommodityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final Activity_ObtainCommodity activity;

	CommodityRefreshListener(Activity_ObtainCommodity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The loading check stops a second request from starting while one is still in flight.
		if (activity.loading == false) activity.loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
