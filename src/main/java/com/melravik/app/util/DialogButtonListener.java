/*
 * Routes clicks from the two-button dialog to the caller's callback, picking left or right by view
 * id, and closes the dialog after any click.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.view.View;

import com.melravik.app.R;

final class DialogButtonListener implements View.OnClickListener {
    final DialogUtil.DialogButtonCallback callback;
    final Dialog dialog;
    DialogButtonListener(DialogUtil.DialogButtonCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_left) {
            callback.onLeftClick();
        } else if (v.getId() == R.id.dialog_btn_right) {
            callback.onRightClick();
        }
        // Runs after every click, so a view id matching neither button still closes the dialog.
        dialog.dismiss();
    }
}
