/*
 * Keeps the ylpay choice on Activity_Pay exclusive: checking it unchecks the alipay and wxpay
 * boxes. allinFirstFlag then takes the new state and the pay view is redrawn.
 */
package com.melravik.app;

import android.widget.CompoundButton;

class ThirdMethodCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final Activity_Pay activity;

	ThirdMethodCheckedListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.alipayCheck.setChecked(false);
			activity.wxpayCheck.setChecked(false);
			// Without a positive yueDeduction, balance use is switched off too.
			if (activity.yueDeduction <= 0) {
				activity.yueCheck.setChecked(false);
				activity.useYueFlag = false;
			}
		} else {
			if (!activity.forceAlipayFlag && !activity.wxFirstFlag) {
			}
		}
		// Set on both check and uncheck, so unchecking clears allinFirstFlag without choosing
		// another method.
		activity.allinFirstFlag = isChecked;
		activity.refreshPayView();
	}
}
