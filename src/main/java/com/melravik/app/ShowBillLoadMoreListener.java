/*
 * When ShaiDanAdapter reaches its trigger position, loads the next page (mode 1) of pageType into
 * Activity_MyShowBill, unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ShaiDanAdapter;

class ShowBillLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener {
	final Activity_MyShowBill bill;
	final int pageType;

	ShowBillLoadMoreListener(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onPositionReached(Integer position) {
		if (!bill.loading) {
			bill.loadList(1, pageType);
		}
	}
}
