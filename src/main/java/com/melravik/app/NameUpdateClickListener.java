/*
 * Checks the trimmed nickname length before submitting. Under 4 characters, or 22 and over, shows
 * a toast, so only lengths 4 to 21 reach submitName.
 */
package com.melravik.app;

import android.view.View;

class NameUpdateClickListener implements View.OnClickListener {

	final Activity_NameUpdate activity;

	NameUpdateClickListener(Activity_NameUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.nameEdit.getText().toString().trim().length() < 4) {
			activity.showToast("昵称至少需要四个字符");
		} else if (activity.nameEdit.getText().toString().trim().length() >= 22) {
			activity.showToast("昵称太长");
		} else {
			activity.submitName();
		}
	}
}
