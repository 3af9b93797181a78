/*
 * Enables the login button only while both the mobile and the password field contain non-space
 * text, re-evaluated on each change.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
    final Activity_Login login;

    LoginTextWatcher(Activity_Login login) {
        this.login = login;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both inputs are read directly rather than through s, so attaching this one watcher to
        // either field gives the same result.
        if (login.mobileInput.getText().toString().trim().length() > 0 && login.passwordInput.getText().toString().trim().length() > 0){
            login.loginButton.setEnabled(true);
        } else {
            login.loginButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
