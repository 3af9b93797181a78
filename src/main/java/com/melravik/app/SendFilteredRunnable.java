/*
 * Sends the filtered not-yet-shown list to Activity_MyShowBill's handler. arg1 2 makes BillHandler
 * fill weiRecords, and what carries the owner's pageType as the mode.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

import com.bravoza.lib.utils.LogUtil;

class SendFilteredRunnable implements Runnable {
	final UnshowedBillResponse owner;
	final List list;

	SendFilteredRunnable(UnshowedBillResponse owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = owner.bill.handler.obtainMessage();
		msg.what = owner.pageType;
		msg.obj = list;
		msg.arg1 = 2;
		owner.bill.handler.sendMessage(msg);
		// The logged size is that of records, not of weiRecords, which this message fills.
		LogUtil.error("Activity_MyShowBill", "list.size= "
				+ owner.bill.records.size());
	}
}
