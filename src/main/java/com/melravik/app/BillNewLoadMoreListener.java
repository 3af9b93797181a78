/*
 * When the adapter reports that the list is near its end, requests the next page (mode 1) of the
 * current tabIndex, unless a load is already running.
 */
package com.melravik.app;

import com.melravik.app.adapter.ShaiDanRecordAdapter;

class BillNewLoadMoreListener implements ShaiDanRecordAdapter.ShaiDanNearEndListener {
	final Activity_MyShowBill_new bill;

	BillNewLoadMoreListener(Activity_MyShowBill_new bill) {
		this.bill = bill;
	}

	@Override
	public void onNearEnd(Integer position) {
		if (!bill.loading) {
			bill.requestRecords(1, bill.tabIndex);
		}
	}
}
