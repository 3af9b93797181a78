package com.melravik.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bravoza.lib.utils.PrefsUtil;

/**
 * MSG_FIRST: the stored ads are read, so one is picked and shown. MSG_NEXT: the splash hands on to
 * the guide on the first start, else to the main tabs.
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
			// The first start shows the guide, which marks itself shown and goes on to the tabs.
			boolean guideShown = "true".equals(PrefsUtil.getStringWithDefault(
					PrefsUtil.getDefaultPrefs(activity), "GUIDE_IS_SHOWED", ""));
			activity.startActivity(new Intent(activity, guideShown ? Activity_Tab.class : WelcomeGuideActivity.class));
			activity.finish();
		}
		super.handleMessage(msg);
	}
}
