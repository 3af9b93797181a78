/*
 * Runs the same submit-button check as RegisterFormWatcher: each edit re-reads both fields, trims
 * them and enables the button only when the lengths are 11 and 6.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFormWatcher3 implements TextWatcher {

    final Activity_Regist activity;

    RegisterFormWatcher3(Activity_Regist regist) {
        activity = regist;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Trimming means leading or trailing spaces do not count, so " 123456 " still measures 6.
        activity.unusedWidth = activity.mobileEdit.getText().toString().trim().length();
        activity.unusedHeight = activity.codeEdit.getText().toString().trim().length();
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

    /**
     * Only afterTextChanged acts; this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
