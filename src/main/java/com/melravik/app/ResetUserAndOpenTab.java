package com.melravik.app;

/**
 * Posted 2500 ms after the splash is created: hands on to the main tabs through MSG_NEXT.
 */
class ResetUserAndOpenTab implements Runnable {

	final Activity_Splash activity;

	ResetUserAndOpenTab(Activity_Splash activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendMsg(activity.MSG_NEXT);
	}
}
