/*
 * Positive-button handler for the address confirmation dialog: it dismisses the dialog, then asks
 * the owning Activity_UsualAddress to confirm the list position captured when the row was tapped.
 */
package com.melravik.app;

import android.content.DialogInterface;

class ConfirmAddressDialogListener implements DialogInterface.OnClickListener{

    final UsualAddressItemClickListener parent;
    final int position;

    ConfirmAddressDialogListener(UsualAddressItemClickListener parent,int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        parent.activity.confirmAddress(position);
    }
}
