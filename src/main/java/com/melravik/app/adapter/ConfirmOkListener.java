/*
 * On OK, closes the dialog and passes the row position to the address activity's confirmAddress.
 */
package com.melravik.app.adapter;

import android.content.DialogInterface;

import com.melravik.app.Activity_UsualAddress;

class ConfirmOkListener implements DialogInterface.OnClickListener {

    final ConfirmAddressClickListener parent;

    ConfirmOkListener(ConfirmAddressClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast that follows requires the adapter to have been built with an
        // Activity_UsualAddress as its context; any other context throws ClassCastException.
        dialog.dismiss();
        ((Activity_UsualAddress) parent.adapter.context).confirmAddress(parent.position);
    }

}
