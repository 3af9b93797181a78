/*
 * Handles a broadcast by reading its integer "level" extra, using 0 when the extra is absent.
 */
package com.bravoza.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电池充电电量变化的广播接收器。
 */
final class BatteryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getIntExtra("level", 0);
	}
}
