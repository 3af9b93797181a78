/*
 * Text watcher on a password field that re-derives the submit button's enabled state from the
 * current field contents after each edit.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框的监听，新密码与确认密码长度合法且一致时启用提交按钮.
 */
class PasswordWatcherThree implements TextWatcher {

    final Activity_UpdateLoginPassword activity;

    PasswordWatcherThree(Activity_UpdateLoginPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Reads every field afresh instead of using the changed text, so the outcome does not
        // depend on which field fired.
        int c = activity.currentPasswordEdit.getText().toString().trim().length();
        int a = activity.newPasswordEdit.getText().toString().trim().length();
        int b = activity.confirmPasswordEdit.getText().toString().trim().length();

        // Enables submit when the trimmed new and confirm lengths are equal and within 6 to 16,
        // for example 10 and 10. Lengths such as 6 and 7, or 16 and 17, leave it disabled.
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
