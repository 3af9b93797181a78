/*
 * Selects the second option on Activity_CardUse. It swaps the checkboxes, sets userSelectType to
 * "2", clears and disables the input, and hides the history popup.
 */
package com.melravik.app;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
	final Activity_CardUse owner;

	SecondOptionClickListener(Activity_CardUse owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.duobaobiCheck.setChecked(true);
		owner.thingsCheck.setChecked(false);
		owner.userSelectType = "2";
		owner.inputEdit.getText().clear();
		owner.inputEdit.setEnabled(false);

		try {
			if (owner.historyPopup.isShowing()) {
				owner.historyPopup.dismiss();
			}
		} catch (Exception e) {

		}

	}
}
