package com.melravik.app;

import android.widget.CompoundButton;

/**
 * Submit stays enabled exactly while this box is checked.
 */
class SubmitToggleListener implements CompoundButton.OnCheckedChangeListener{
	final Activity_CardUse owner;
	
	SubmitToggleListener (Activity_CardUse owner){
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			owner.confirmButton.setEnabled(true);
		} else {
			owner.confirmButton.setEnabled(false);
		}
	}
}
