/*
 * Dialog button listener for HomeCommonActivity that closes the dialog on any press, ignoring
 * which button fired.
 */
package com.melravik.app;

import android.content.DialogInterface;

class HomeDialogDismissListener implements DialogInterface.OnClickListener {
    final HomeCommonActivity activity;

    HomeDialogDismissListener(HomeCommonActivity homeCommonActivity) {
        this.activity = homeCommonActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
