package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * b.tab.go: shows the tab named by the 1-based "tab_index" extra (1 = home).
 */
class TabIndexReceiver extends BroadcastReceiver {

	final Activity_Tab activity;

	TabIndexReceiver(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int index = intent.getIntExtra("tab_index", 1);
		activity.tabHost.setCurrentTab(index - 1);
	}
}
