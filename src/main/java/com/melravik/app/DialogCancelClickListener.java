/*
 * Closes the given AlertDialog on click with cancel(), which also fires any cancel listener set on
 * that dialog.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

	final Activity_CardUse activity;
	final AlertDialog dialog;
	
	DialogCancelClickListener(Activity_CardUse activity,AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
