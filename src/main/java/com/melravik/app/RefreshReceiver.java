/*
 * On each broadcast it receives, reloads the Activity_MyShowBill list of its pageType in mode 0,
 * replacing the current rows.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final Activity_MyShowBill bill;
	final int pageType;

	RefreshReceiver(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		bill.loadList(0, pageType);
	}
}
