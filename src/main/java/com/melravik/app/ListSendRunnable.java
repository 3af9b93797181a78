package com.melravik.app;

import android.os.Message;

import java.util.List;

/**
 * Sends the list with owner.flag (0 reload, 1 next page) as what; arg1 stays 0.
 */
class ListSendRunnable implements Runnable {

	final AccountDetailResponseHandler2 owner;
	final List list;

	ListSendRunnable(AccountDetailResponseHandler2 owner, List list) {

		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		Message msg2 = owner.activity.handler.obtainMessage();
		msg2.what = owner.flag;
		msg2.obj = list;
		owner.activity.handler.sendMessage(msg2);
	}
}
