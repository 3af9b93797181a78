/*
 * Sends an empty list to Activity_MyShowBill's handler with what set to the owner's pageType and
 * arg1 left 0. BillHandler therefore completes the refresh and, in mode 0, clears records.
 */
package com.melravik.app;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class SendEmptyRunnable implements Runnable {
	final ShowBillResponse owner;

	SendEmptyRunnable(ShowBillResponse owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		List list = new ArrayList();
		Message msg = owner.bill.handler.obtainMessage();
		msg.what = owner.pageType;
		msg.obj = list;
		owner.bill.handler.sendMessage(msg);
	}
}
