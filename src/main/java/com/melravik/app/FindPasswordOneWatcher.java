/*
 * Keeps Activity_FindPassword_One's next button enabled only while the trimmed mobile input is
 * exactly 11 characters long, checked again on every text change.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordOneWatcher implements TextWatcher {
		
		final Activity_FindPassword_One activity;
		
		FindPasswordOneWatcher(Activity_FindPassword_One activity) {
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
			// The field is read from the activity rather than from s; 10 or 12 characters disable
			// the button.
			int dd =activity.mobileInput.getText().toString().trim().length();
			if(dd == 11){
				activity.nextButton.setEnabled(true);
			}else {
				activity.nextButton.setEnabled(false);
			}
		}
	}
