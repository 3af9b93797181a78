/*
 * On any broadcast it receives, puts Activity_ObtainCommodity's pull-to-refresh list into its
 * refreshing state. The intent is not inspected.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {

	final Activity_ObtainCommodity activity;

	RefreshBroadcastReceiver(Activity_ObtainCommodity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.pullRefreshListView.setRefreshing(true);
	}
}
