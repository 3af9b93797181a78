package com.melravik.app;

import android.content.DialogInterface;

/**
 * "取消" of the exit dialog: the app stays.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	final Activity_Tab activity;

	CancelDialogListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
