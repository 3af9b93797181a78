/*
 * Broadcast receiver tied to one prize detail screen. Its onReceive ignores the incoming intent
 * and changes no state.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailFinishReceiver extends BroadcastReceiver{
	final Activity_ZhongjiangDetail activity;
	DetailFinishReceiver(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

}
