/*
 * Click handler that only dismisses the dialog it was given; the activity pop-up uses it for its
 * close icon.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
