package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the current tabIndex in mode 0 unless loading. A pull up does nothing.
 */
class BillNewRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	final Activity_MyShowBill_new bill;

	BillNewRefreshListener(Activity_MyShowBill_new bill) {
		this.bill = bill;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!bill.loading) {
			bill.requestRecords(0, bill.tabIndex);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
