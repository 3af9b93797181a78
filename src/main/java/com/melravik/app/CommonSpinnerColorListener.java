/*
 * Tints the spinner of CommonActivity's progressDialog each time a dialog with this listener is
 * shown.
 */
package com.melravik.app;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

class CommonSpinnerColorListener implements DialogInterface.OnShowListener {
    final CommonActivity commonActivity;

    CommonSpinnerColorListener(CommonActivity commonActivity) {
        this.commonActivity = commonActivity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Looked up on show, once the dialog's views exist; the colour is parsed as opaque RGB and
        // multiplied into the spinner drawable.
        ProgressBar pb = (ProgressBar) commonActivity.progressDialog.findViewById(android.R.id.progress);
        pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffc900"), PorterDuff.Mode.MULTIPLY);
    }
}
