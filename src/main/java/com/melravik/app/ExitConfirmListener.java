package com.melravik.app;

import android.content.DialogInterface;

import com.melravik.app.net.ImageUploader;

/**
 * "确认" of the exit dialog: releases the network client and closes the main tabs.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final Activity_Tab activity;

	ExitConfirmListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ImageUploader.release();
		activity.finish();
	}
}
