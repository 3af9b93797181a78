package com.melravik.app;

import com.bravoza.lib.utils.PrefsUtil;

/**
 * Registers this device for push messages under the saved uid ("" for a guest).
 */
class PushRegisterTask implements Runnable {

	final Activity_Splash activity;

	PushRegisterTask(Activity_Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String uid = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(activity), "user.uid", "");
		Activity_Tab.registerPush(activity, uid);
	}
}
