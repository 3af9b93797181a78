/*
 * Validates the Activity_CardUse input when the keyboard's Done action fires, then sends it down
 * the mobile or the QQ submit path.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melravik.app.util.ToastUtil;

/**
 * On IME Done, virtualType "1" needs exactly 11 trimmed characters and "2" needs more than 5;
 * other types send nothing.
 */
class EditorDoneListener implements TextView.OnEditorActionListener{
	final Activity_CardUse owner;
	
	EditorDoneListener(Activity_CardUse owner){
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Cached on owner; for example, " 12345 " trims to length 5, which the "2" branch
			// rejects.
			owner.inputLength = owner.inputEdit.getText()
					.toString().trim().length();
			if (owner.virtualType.equals("1")) {

				if (owner.inputLength != 11) {
					ToastUtil.show(
							owner,
							"请输入正确的手机号");
				} else {
					owner.submitMobile();
				}

			}
			if (owner.virtualType.equals("2")) {
				if (owner.inputLength <= 5) {
					ToastUtil.show(owner,
							"请输入正确的QQ号");
				} else {
					owner.submitQq();
				}
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default Done handling,
		// such as hiding the keyboard, still runs.
		return false;
	}
	
}
