/*
 * Keeps Activity_FindPassword_Two's next button enabled only while the trimmed mobileCodeInput
 * text is exactly 6 characters long.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordTwoWatcher implements TextWatcher {
		
		final Activity_FindPassword_Two activity;
		
		FindPasswordTwoWatcher(Activity_FindPassword_Two activity) {
			this.activity = activity;
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
		
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The field is read from the activity, not from s; 5 or 7 characters disable the
			// button again.
			int dd =activity.mobileCodeInput.getText().toString().trim().length();
			if(dd == 6){
				activity.nextButton.setEnabled(true);
			}else {
				activity.nextButton.setEnabled(false);
			}
		}
	}
