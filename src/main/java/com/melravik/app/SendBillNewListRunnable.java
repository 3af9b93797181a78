/*
 * Runs on a worker thread and sends a parsed page to the handler of Activity_MyShowBill_new. what
 * carries the owner's pageType, 0 to replace or 1 to append, and arg1 stays 0.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

import com.bravoza.lib.utils.LogUtil;

class SendBillNewListRunnable implements Runnable {
	final BillNewResponseHandler owner;
	final List list;

	SendBillNewListRunnable(BillNewResponseHandler owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = owner.bill.handler.obtainMessage();
		msg.what = owner.pageType;
		msg.obj = list;
		owner.bill.handler.sendMessage(msg);
		// The logged size is read right after sending, and it may not yet include this page.
		LogUtil.error("Activity_MyShowBill_new", "list.size= "
				+ owner.bill.records.size());
	}
}
