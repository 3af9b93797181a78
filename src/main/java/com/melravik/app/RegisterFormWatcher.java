/*
 * Enables the Activity_Regist submit button only while the trimmed mobile text is exactly 11
 * characters long and the trimmed code text exactly 6, and disables it otherwise. It re-reads both
 * fields after every edit.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFormWatcher implements TextWatcher {

    final Activity_Regist activity;

    RegisterFormWatcher(Activity_Regist regist) {
        activity = regist;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.unusedWidth = activity.mobileEdit.getText().toString().trim().length();
        activity.unusedHeight = activity.codeEdit.getText().toString().trim().length();
        // Example: mobile "12345678901" and code " 123456 " trim to lengths 11 and 6, so the
        // button is enabled; a 10- or 12-character mobile disables it.
        if(activity.unusedWidth == 11 && activity.unusedHeight == 6)
        {
            activity.submitButton.setEnabled(true);
            return;
        } else
        {
            activity.submitButton.setEnabled(false);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
