/*
 * Switches point deduction for the pay view and refuses it below 100 points.
 */
package com.melravik.app;

import android.widget.CompoundButton;

class PointsDeductionListener implements CompoundButton.OnCheckedChangeListener {
	final Activity_Pay activity;

	PointsDeductionListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.userScore < 100) {
			activity.showToastWithContext(activity,"积分不足，请选择其他抵扣方式");
			// With a score below 100, for example 99, the box is unchecked and useScoreFlag keeps
			// its value.
			activity.kadouCheck.setChecked(false);
			return;
		}
		activity.useScoreFlag = isChecked;
		activity.refreshPayView();
	}
}
