/*
 * Closes the dialog when any of its buttons is pressed; the button id passed in is ignored, so one
 * instance fits all buttons.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CommonFragmentActivityDismissListener implements DialogInterface.OnClickListener {
    final CommonFragmentActivity activity;

    CommonFragmentActivityDismissListener(CommonFragmentActivity commonFragmentActivity) {
        this.activity = commonFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
