/*
 * Pull-to-refresh listener for Activity_MyDuoBaoBi. Pulling down calls loadDetails(0) for the
 * current type unless a load is running, and pulling up does nothing; further pages come from
 * DuoBaoBiLoadMoreListener instead.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DuoBaoBiRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Activity_MyDuoBaoBi activity;
	DuoBaoBiRefreshListener(Activity_MyDuoBaoBi activity) {
		this.activity=activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!activity.loading) {
			activity.loadDetails(0, activity.type);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
