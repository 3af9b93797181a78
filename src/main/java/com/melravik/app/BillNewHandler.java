/*
 * Applies a page of records to Activity_MyShowBill_new: what 0 sets page back to 1 and replaces
 * records, what 1 appends, and the adapter is then redrawn.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOShaiDanRecord;

import java.util.List;

class BillNewHandler extends Handler {
	final Activity_MyShowBill_new bill;

	BillNewHandler(Activity_MyShowBill_new bill) {
		this.bill = bill;
	}

	@Override
	public void handleMessage(Message msg) {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List<VOShaiDanRecord> list = (List) msg.obj;
		switch (msg.what) {
		case 0:
			bill.page = 1;
			bill.refreshListView.onRefreshComplete();
			bill.records.clear();
			bill.records.addAll(list);
			break;
		case 1:
			bill.refreshListView.onRefreshComplete();
			bill.records.addAll(list);
			break;
		}
		// adapter has no null check, so it must be set before the first message arrives.
		bill.adapter.notifyDataSetChanged();
	}
}
