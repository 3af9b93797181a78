package com.melravik.app;

import android.widget.CompoundButton;

class DeductionToggleListener implements CompoundButton.OnCheckedChangeListener {
	final Activity_Pay activity;

	DeductionToggleListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Deduction and yueCheck are kept opposite. Turning deduction off also resets
		// firstRechargeRemain to 0.
		if (!isChecked) {
			activity.firstRechargeRemain = 0;
			activity.yueCheck.setChecked(true);
		} else {
			activity.yueCheck.setChecked(false);
		}
		activity.refreshPayView();
	}
}
