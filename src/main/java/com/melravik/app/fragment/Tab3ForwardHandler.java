/*
 * Forwards each message to the tab-three fragment's handler and then to the base Handler, dropping
 * it when the current thread is interrupted.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

class Tab3ForwardHandler extends Handler {
    final Activity_Tab3.IndexFragment fragment;
    Tab3ForwardHandler(Activity_Tab3.IndexFragment f) { fragment = f; }

    @Override
    public void handleMessage(Message msg) {
        if (Thread.currentThread().isInterrupted()) return;
        int what = msg.what;

        // Every message is forwarded unchanged, whatever its what.
        fragment.handler.handleMessage(msg);
        super.handleMessage(msg);
    }
}
