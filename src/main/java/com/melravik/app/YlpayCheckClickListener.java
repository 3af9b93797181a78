/*
 * Flips the pay activity's ylpayCheck box on every click, so tapping its row toggles the box.
 */
package com.melravik.app;

import android.view.View;

class YlpayCheckClickListener implements View.OnClickListener {
	final Activity_Pay activity;

	YlpayCheckClickListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.ylpayCheck.isChecked()) {
			activity.ylpayCheck.setChecked(false);
		} else {
			activity.ylpayCheck.setChecked(true);
		}
	}
}
