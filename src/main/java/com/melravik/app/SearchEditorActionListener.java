/*
 * Starts a search from the keyboard.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final Activity_Search activity;

    SearchEditorActionListener(Activity_Search activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Fires on the IME search action or the Enter key, once per press: a key event must be
        // ACTION_DOWN, so the matching ACTION_UP is ignored, and a null event passes.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.activity.doSearch();
            handled = true;
        }
        // Returning true consumes the action; other actions fall through to default handling.
        return handled;
    }
}
