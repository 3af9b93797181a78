package com.melravik.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * MSG_FIRST: the stored ads are read, so one is picked and shown. MSG_NEXT: the splash hands on to
 * the main tabs.
 */
class SplashHandler extends Handler {

	final Activity_Splash activity;

	SplashHandler(Activity_Splash activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.MSG_FIRST) {
			activity.loadRunnable.run();
		} else if (msg.what == activity.MSG_NEXT) {
			activity.startActivity(new Intent(activity, Activity_Tab.class));
			activity.finish();
		}
		super.handleMessage(msg);
	}
}
