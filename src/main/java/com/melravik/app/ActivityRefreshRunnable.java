package com.melravik.app;

/**
 * Shows the promotion (float) button a second after the tabs start, from the icon saved by the
 * home tab.
 */
class ActivityRefreshRunnable implements Runnable {

	final Activity_Tab activity;

	ActivityRefreshRunnable(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshFloatButton();
	}
}
