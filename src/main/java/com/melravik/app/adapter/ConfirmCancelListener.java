/*
 * Closes the address confirmation dialog without acting on the address.
 */
package com.melravik.app.adapter;

import android.content.DialogInterface;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final ConfirmAddressClickListener parent;

    ConfirmCancelListener(ConfirmAddressClickListener p) {
        this.parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
