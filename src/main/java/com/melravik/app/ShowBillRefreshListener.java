package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads pageType in mode 0, replacing the list, unless a load is running. b does
 * nothing.
 */
class ShowBillRefreshListener implements
		PullToRefreshBase.d<ListView> {
	final Activity_MyShowBill bill;
	final int pageType;

	ShowBillRefreshListener(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void a(
			PullToRefreshBase<ListView> refreshView) {
		if (!bill.loading) {
			bill.loadList(0, pageType);
		}
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
	}
}
