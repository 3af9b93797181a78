/*
 * After any edit it re-reads both Activity_Regist fields, trims and measures them, and enables the
 * submit button only for an 11-character mobile and a 6-character code.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterFormWatcher2 implements TextWatcher {

    final Activity_Regist activity;

    RegisterFormWatcher2(Activity_Regist regist) {
        activity = regist;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.unusedWidth = activity.mobileEdit.getText().toString().trim().length();
        activity.unusedHeight = activity.codeEdit.getText().toString().trim().length();
        // Example: mobile "12345678901" with code "12345" gives 11 and 5, so the button stays
        // disabled until a sixth code character is typed.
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
