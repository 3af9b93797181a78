/*
 * Closes the dialog whichever button was pressed; the stored activity is never read by this
 * listener.
 */
package com.melravik.app;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final Activity_Pay activity;

    DialogDismissListener(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
