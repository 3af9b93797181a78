/*
 * When ShowBillAdapter reports that its end is reached, loads the next page (mode 1) of pageType
 * into Activity_MyShowBill, unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ShowBillAdapter;

class UnshowedLoadMoreListener implements ShowBillAdapter.ShowBillLoadMoreListener {
	final Activity_MyShowBill bill;
	final int pageType;

	UnshowedLoadMoreListener(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onReachEnd(Integer position) {
		if (!bill.loading) {
			bill.loadList(1, pageType);
		}
	}
}
