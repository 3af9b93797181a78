/*
 * Recomputes Activity_Help_Login's submitButton state after each edit: the button is enabled only
 * for an 11-character trimmed mobile and a 6-character trimmed code.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class HelpLoginSecondWatcher implements TextWatcher {
		
		final Activity_Help_Login activity;
		
		HelpLoginSecondWatcher(Activity_Help_Login activity) {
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
			// The lengths are written into elapsedSeconds and lastSendTime, so each edit replaces
			// their values; for example, lengths 12 and 6 still disable the button.
			activity.elapsedSeconds = activity.mobileInput.getText().toString().trim().length();
			activity.lastSendTime= activity.codeInput.getText().toString().trim().length();
			if(activity.elapsedSeconds == 11 && activity.lastSendTime == 6){
				activity.submitButton.setEnabled(true);
			}else {
				activity.submitButton.setEnabled(false);
			}
		}
	}
