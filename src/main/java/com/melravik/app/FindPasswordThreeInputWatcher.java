/*
 * Enables Activity_FindPassword_Three's okButton only while both password fields, trimmed, hold 6
 * to 16 characters. Both fields are read from the activity on each change, so this watcher works
 * on either field.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class FindPasswordThreeInputWatcher implements TextWatcher {
		
		final Activity_FindPassword_Three activity;
		
		FindPasswordThreeInputWatcher(Activity_FindPassword_Three activity) {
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
			// 两次输入的密码长度都在6到16位之间 okButton才可用
			int newP = activity.newPasswordInput.getText().toString().trim()
					.length();
			int confirmP = activity.confirmPasswordInput.getText().toString()
					.trim().length();
			
			// Lengths 6 and 16 pass, 5 and 17 fail; whether the two entries match is not checked
			// here.
			if (newP > 5 && newP < 17 && confirmP > 5 && confirmP < 17) {
				
				activity.okButton.setEnabled(true);
				
			} else {
				activity.okButton.setEnabled(false);
			}
		}
	}
