/*
 * Applies list pages that arrive as messages to Activity_MyShowBill, on the thread this handler
 * belongs to. arg1 picks the target list: 2 goes to weiRecords and any other value goes to
 * records. what picks the mode: 0 replaces the list and 1 appends to it. Each adapter that exists
 * is then told to redraw.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.model.VOWeiShaiDan;

import java.util.List;

class BillHandler extends Handler {
	final Activity_MyShowBill bill;

	BillHandler(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 == 2 marks the list of records that have not been shown yet
		if (msg.arg1 == 2) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<VOWeiShaiDan> list = (List) msg.obj;
			// A what other than 0 or 1 leaves weiRecords untouched, but the adapters below are
			// still notified.
			switch (msg.what) {
			case 0:
				// refreshListView.onRefreshComplete() is called before the data changes, in both modes.
				bill.refreshListView.onRefreshComplete();
				bill.weiRecords.clear();
				bill.weiRecords.addAll(list);
				break;
			case 1:
				bill.refreshListView.onRefreshComplete();
				bill.weiRecords.addAll(list);
				break;
			}
		} else {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<VOShaiDanRecord> list = (List) msg.obj;
			switch (msg.what) {
			case 0:
				bill.refreshListView.onRefreshComplete();
				bill.records.clear();
				bill.records.addAll(list);
				break;
			case 1:
				bill.refreshListView.onRefreshComplete();
				bill.records.addAll(list);
				break;
			}
		}
		// Both adapters are notified whichever list changed; the null checks cover an adapter that
		// has not been created yet.
		if (bill.recordAdapter != null)
			bill.recordAdapter.notifyDataSetChanged();
		if (bill.weiShaiAdapter != null)
			bill.weiShaiAdapter.notifyDataSetChanged();
	}
}
