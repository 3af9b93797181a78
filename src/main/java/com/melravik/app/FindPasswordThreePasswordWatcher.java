/*
 * Gates Activity_FindPassword_Three's okButton on the trimmed lengths of the new and confirm
 * password fields, reading both fields on every change.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordThreePasswordWatcher implements TextWatcher {
		
		final Activity_FindPassword_Three activity;
		
		FindPasswordThreePasswordWatcher(Activity_FindPassword_Three activity) {
			this.activity = activity;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 两次输入的密码长度都在6到16位之间 okButton才可用
			int newP = activity.newPasswordInput.getText().toString().trim()
					.length();
			int confirmP = activity.confirmPasswordInput.getText().toString()
					.trim().length();
			// Both lengths must lie in 6 to 16: for example 8 and 16 enable the button, while 8
			// and 17 disable it. The contents are not compared.
			if (newP > 5 && newP < 17 && confirmP > 5 && confirmP < 17) {
				activity.okButton.setEnabled(true);
				
			} else {
				activity.okButton.setEnabled(false);
			}
			
		}
		
	}
