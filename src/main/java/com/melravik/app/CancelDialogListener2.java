/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, so nothing on the
 * address list screen changes.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final Activity_UsualAddress activity;

    CancelDialogListener2(Activity_UsualAddress usualAddress) {
        activity = usualAddress;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
