/*
 * Sends a parsed page to Activity_MyShowBill's handler with what set to the owner's pageType. arg1
 * stays 0, which BillHandler routes to records.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

import com.bravoza.lib.utils.LogUtil;

class SendListRunnable implements Runnable {
	final ShowBillResponse owner;
	final List list;

	SendListRunnable(ShowBillResponse owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = owner.bill.handler.obtainMessage();
		msg.what = owner.pageType;
		msg.obj = list;
		owner.bill.handler.sendMessage(msg);
		LogUtil.error("Activity_MyShowBill", "list.size= "
				+ owner.bill.records.size());
	}
}
