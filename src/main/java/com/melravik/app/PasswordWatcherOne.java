/*
 * TextWatcher that recomputes whether the submit button of Activity_UpdateLoginPassword is enabled
 * on every text change.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框的监听，新密码与确认密码长度合法且一致时启用提交按钮.
 */
class PasswordWatcherOne implements TextWatcher {

    final Activity_UpdateLoginPassword activity;

    PasswordWatcherOne(Activity_UpdateLoginPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // All three fields are read on every change, not the charSequence passed in, so the result
        // is the same whichever field this watcher is attached to.
        int c = activity.currentPasswordEdit.getText().toString().trim().length();
        int a = activity.newPasswordEdit.getText().toString().trim().length();
        int b = activity.confirmPasswordEdit.getText().toString().trim().length();

        // Both trimmed lengths must lie between 6 and 16 and be equal. For example, 8 and 8 enable
        // the button, while 5 and 5 or 17 and 17 disable it. Only lengths are compared here.
        if (a > 5 && a < 17 && b > 5 && b < 17 && a == b) {

            activity.submitButton.setEnabled(true);
        } else {

            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
