/*
 * Forwards each message to the tab-two fragment's handler and then to the base Handler, dropping
 * it when the current thread is interrupted.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

/* ===== Interruptible forward handler ===== */
class InterruptibleForwardHandler extends Handler {
    final Activity_Tab2.IndexFragment fragment;
    InterruptibleForwardHandler(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void handleMessage(Message msg) {
        // isInterrupted reads the flag without clearing it, so while it stays set every message is
        // dropped.
        if (Thread.currentThread().isInterrupted()) return;
        switch (msg.what) {
            default:
                fragment.handler.handleMessage(msg);
                super.handleMessage(msg);
                break;
        }
    }
}
