/*
 * Negative-button handler for the confirmation dialog built by UsualAddressItemClickListener; it
 * only dismisses the dialog and leaves the address unconfirmed.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CancelAddressDialogListener implements DialogInterface.OnClickListener{

    final UsualAddressItemClickListener parent;

    CancelAddressDialogListener(UsualAddressItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
    }
}
