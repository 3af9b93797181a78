/*
 * Flips the pay activity's wxpayCheck box on every click, so tapping its row toggles the box.
 */
package com.melravik.app;

import android.view.View;

class WxpayCheckClickListener implements View.OnClickListener {
	final Activity_Pay activity;

	WxpayCheckClickListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wxpayCheck.isChecked()) {
			activity.wxpayCheck.setChecked(false);
		} else {
			activity.wxpayCheck.setChecked(true);
		}
	}
}
