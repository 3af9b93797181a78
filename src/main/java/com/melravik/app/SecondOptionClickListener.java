package com.melravik.app;

import android.view.View;

/**
 * Option "2" clears and disables the input and hides any open suggestion popup.
 */
class SecondOptionClickListener implements View.OnClickListener {
	final Activity_CardUse owner;

	SecondOptionClickListener(Activity_CardUse owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.secondOptionBox.setChecked(true);
		owner.firstOptionBox.setChecked(false);
		owner.selectedOption = "2";
		owner.inputField.getText().clear();
		owner.inputField.setEnabled(false);

		// Any exception from the popup, including a null one, is swallowed.
		try {
			if (owner.suggestPopup.isShowing()) {
				owner.suggestPopup.dismiss();
			}
		} catch (Exception e) {

		}

	}
}
