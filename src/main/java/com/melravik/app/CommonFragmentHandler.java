/*
 * Maps message codes to CommonFragment feedback: 1001 and 1002 show and hide its loading state,
 * and 3001 and 3002 show the static loadingMessage, shared by all CommonFragment instances, as a
 * short or long toast.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommonFragmentHandler extends Handler {
    final CommonFragment fragment;

    CommonFragmentHandler(CommonFragment commonFragment) {
        this.fragment = commonFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1001:
                    // A null View.OnClickListener is passed, so no click handler comes with the
                    // loading state.
                    fragment.showLoading((View.OnClickListener) null);
                    break;
                case 1002:
                    fragment.hideLoading();
                    break;
                case 3001:
                    fragment.showToast(CommonFragment.loadingMessage);
                    break;
                case 3002:
                    fragment.showLongToast(CommonFragment.loadingMessage);
                    break;
            }
        }
    }
}
