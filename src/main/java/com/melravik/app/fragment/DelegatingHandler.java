/*
 * Handler that forwards each message to the fragment's handler field and then to the base Handler,
 * whatever its what value.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

class DelegatingHandler extends Handler {
    final Activity_Tab1.IndexFragment fragment;

    DelegatingHandler(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // If the current thread has been interrupted, the message is dropped before either handler
        // sees it.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        switch (msg.what) {
            default:
                fragment.handler.handleMessage(msg);
                super.handleMessage(msg);
                break;
        }
    }
}
