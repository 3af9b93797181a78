/*
 * Selects the first option on Activity_CardUse: it checks thingsCheck, unchecks duobaobiCheck,
 * sets userSelectType to "1" and enables the input field.
 */
package com.melravik.app;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
	final Activity_CardUse owner;

	FirstOptionClickListener(Activity_CardUse owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.duobaobiCheck.setChecked(false);
		owner.thingsCheck.setChecked(true);
		owner.userSelectType = "1";
		owner.inputEdit.setEnabled(true);

	}
}
