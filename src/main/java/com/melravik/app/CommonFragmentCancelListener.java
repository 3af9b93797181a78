/*
 * On dialog cancel, clears the interrupt flag of the calling thread, so the isInterrupted checks
 * in these handlers no longer skip messages there.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CommonFragmentCancelListener implements DialogInterface.OnCancelListener {
    final CommonFragment fragment;

    CommonFragmentCancelListener(CommonFragment commonFragment) {
        this.fragment = commonFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Thread.interrupted();
    }
}
