/*
 * Handles toggling the balance checkbox on Activity_Pay. A check is undone when the stored
 * user.money is not above zero, and useYueFlag and the pay view are updated either way.
 */
package com.melravik.app;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.bravoza.lib.utils.PrefsUtil;

class BalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final Activity_Pay activity;

	BalanceCheckedListener(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SharedPreferences prefs = PrefsUtil.getDefaultPrefs(activity);
			// The string is parsed as a double and then truncated, so "0.5" becomes 0 and the
			// check is undone. A non-numeric value throws NumberFormatException.
			int yue = (int) Double.parseDouble(PrefsUtil.getStringWithDefault(prefs, "user.money", "0"));
			if (yue <= 0) {
				activity.yueCheck.setChecked(false);
			}
		}
		activity.useYueFlag = isChecked;
		activity.refreshPayView();
	}
}
