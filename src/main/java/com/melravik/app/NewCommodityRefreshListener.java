/*
 * Pull-to-refresh listener for Activity_ObtainCommodity_new. Pulling down reloads the first page
 * (mode 0) of the current tab unless a load is running, and pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewCommodityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final Activity_ObtainCommodity_new activity;

	NewCommodityRefreshListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.loading) activity.loadPage(0, activity.tabIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
