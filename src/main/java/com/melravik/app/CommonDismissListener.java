/*
 * Button listener that dismisses its dialog and nothing more, whichever button of the dialog was
 * pressed.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CommonDismissListener implements DialogInterface.OnClickListener {
    final CommonActivity commonActivity;

    CommonDismissListener(CommonActivity commonActivity) {
        this.commonActivity = commonActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
