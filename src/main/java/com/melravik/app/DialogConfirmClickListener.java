package com.melravik.app;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

	
	final Activity_CardUse activity;
	final AlertDialog dialog;
	
	DialogConfirmClickListener(Activity_CardUse activity,AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first; types "1" and "2" take their own paths, and the keyboard is
		// hidden for every type.
		dialog.cancel();
		if (activity.virtualType.equals("1")) {
			activity.submitMobile();
		}
		if (activity.virtualType.equals("2")) {
			activity.submitQq();
		}
		activity.hideKeyboard();
	}
	
}
