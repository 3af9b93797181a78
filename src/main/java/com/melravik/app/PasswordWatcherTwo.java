/*
 * Keeps Activity_UpdateLoginPassword's submit button in step with its password fields by
 * re-checking them on each text change; before and after callbacks do nothing.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcherTwo implements TextWatcher {

    final Activity_UpdateLoginPassword activity;

    PasswordWatcherTwo(Activity_UpdateLoginPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // The lengths are trimmed, so surrounding spaces do not count toward the limits. A field
        // holding "  abcdef  " has length 6.
        int c = activity.currentPasswordEdit.getText().toString().trim().length();
        int a = activity.newPasswordEdit.getText().toString().trim().length();
        int b = activity.confirmPasswordEdit.getText().toString().trim().length();

        // Requires equal trimmed lengths in the range 6 to 16. For example, 12 and 12 pass, 12 and
        // 11 fail, and an empty field (0) always fails.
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
