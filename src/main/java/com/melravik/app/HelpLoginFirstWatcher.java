/*
 * Enables Activity_Help_Login's submitButton only when the trimmed mobile input has 11 characters
 * and the trimmed code input has 6, checked after every edit.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class HelpLoginFirstWatcher implements TextWatcher {
		
		final Activity_Help_Login activity;
		
		HelpLoginFirstWatcher(Activity_Help_Login activity) {
			this.activity = activity;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			// The two lengths are stored in elapsedSeconds and lastSendTime, overwriting those
			// fields on each edit; for example, lengths 11 and 5 disable the button.
			activity.elapsedSeconds = activity.mobileInput.getText().toString().trim().length();
			activity.lastSendTime= activity.codeInput.getText().toString().trim().length();
			if(activity.elapsedSeconds == 11 && activity.lastSendTime == 6){
				activity.submitButton.setEnabled(true);
			}else {
				activity.submitButton.setEnabled(false);
			}
		}
	}
