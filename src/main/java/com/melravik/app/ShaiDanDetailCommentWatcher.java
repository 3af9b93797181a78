/*
 * Enables or disables the send button of Activity_ShaiDanDetail after each edit, based on the
 * current length of its comment input.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class ShaiDanDetailCommentWatcher implements TextWatcher {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailCommentWatcher(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    /**
     * The other two callbacks stay empty because only the finished text is checked.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is read from the input field, not from s. For example, 61 characters disables the
        // button and 60 enables it.
        int length = this.activity.commentInput.getText().toString().length();
        // sending is allowed only for 1 to 60 characters
        if (length > 60 || length == 0) {
            this.activity.sendButton.setEnabled(false);
        } else {
            this.activity.sendButton.setEnabled(true);
        }
    }
}
