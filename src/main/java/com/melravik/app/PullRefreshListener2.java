/*
 * On pull-down, reloads a home page tab through loadData(0, type) unless a load is already
 * running. Pull-up does nothing here, because paging comes from the adapters' load-more listeners.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Activity_PersonalHomePage page;
	final int type;

	PullRefreshListener2(Activity_PersonalHomePage page, int type) {
		this.page=page;
		this.type=type;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!page.loading) {
			page.loadData(0, type);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
