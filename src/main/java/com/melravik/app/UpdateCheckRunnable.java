package com.melravik.app;

import android.content.Intent;

import com.melravik.app.update.Service_CheckUpdate;

/**
 * Starts the update check quietly: a dialog shows only when a newer version exists.
 */
class UpdateCheckRunnable implements Runnable {

	final Activity_Tab activity;

	UpdateCheckRunnable(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, Service_CheckUpdate.class);
		intent.putExtra("needTips", false);
		activity.startService(intent);
	}
}
