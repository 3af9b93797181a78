package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads pageType in mode 0, replacing the list, unless a load is running. A pull up
 * does nothing.
 */
class ShowBillRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final Activity_MyShowBill bill;
	final int pageType;

	ShowBillRefreshListener(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!bill.loading) {
			bill.loadList(0, pageType);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
