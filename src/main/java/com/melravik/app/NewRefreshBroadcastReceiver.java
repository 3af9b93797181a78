/*
 * On any broadcast it receives, puts the activity's pull-to-refresh list into its refreshing
 * state. The intent's action and extras are not checked.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewRefreshBroadcastReceiver extends BroadcastReceiver {

	final Activity_ObtainCommodity_new activity;

	NewRefreshBroadcastReceiver(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.pullRefreshListView.setRefreshing(true);
	}
}
