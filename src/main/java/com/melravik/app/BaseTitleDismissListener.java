/*
 * Dialog button listener that just dismisses its dialog, whatever button was pressed, so positive,
 * negative and neutral buttons behave alike.
 */
package com.melravik.app;

import android.content.DialogInterface;

class BaseTitleDismissListener implements DialogInterface.OnClickListener {
    final BaseTitleFragmentActivity activity;

    BaseTitleDismissListener(BaseTitleFragmentActivity baseTitleFragmentActivity) {
        this.activity = baseTitleFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
