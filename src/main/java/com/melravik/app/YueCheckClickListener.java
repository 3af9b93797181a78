/*
 * Flips the pay activity's yueCheck box on every click, so tapping its row toggles it.
 */
package com.melravik.app;

import android.view.View;

class YueCheckClickListener implements View.OnClickListener {
	final Activity_Pay activity;

	YueCheckClickListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.yueCheck.isChecked()) {
			activity.yueCheck.setChecked(false);
		} else {
			activity.yueCheck.setChecked(true);
		}
	}
}
