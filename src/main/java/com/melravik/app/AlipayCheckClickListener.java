/*
 * Flips the pay activity's alipayCheck box on every click, so tapping its row toggles the box.
 */
package com.melravik.app;

import android.view.View;

class AlipayCheckClickListener implements View.OnClickListener {
	final Activity_Pay activity;

	AlipayCheckClickListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.alipayCheck.isChecked()) {
			activity.alipayCheck.setChecked(false);
		} else {
			activity.alipayCheck.setChecked(true);
		}
	}
}
