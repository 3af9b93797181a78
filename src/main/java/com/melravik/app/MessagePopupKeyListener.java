/*
 * Closes the category popup on the Back key and reports the key as handled, so it does not also
 * leave the activity. Other keys pass through. The key action is not checked, so both press and
 * release match.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.View;

class MessagePopupKeyListener implements View.OnKeyListener {
    final Activity_Message activity;

    MessagePopupKeyListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.categoryPopup.dismiss();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
