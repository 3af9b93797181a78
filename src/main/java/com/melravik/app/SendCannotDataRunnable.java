/*
 * Worker-thread step that wraps the parsed list in a Message from the activity's handler. It
 * copies CannotLoadHandler's what code (0 replace, 1 append) and sends the message, so the rows
 * are merged on that handler's thread.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class SendCannotDataRunnable implements Runnable {
    final CannotLoadHandler loadHandler;
    final List redpackages;

    SendCannotDataRunnable(CannotLoadHandler cannotLoadHandler, List list) {
        this.loadHandler = cannotLoadHandler;
        this.redpackages = list;
    }

    @Override
    public void run() {
        // obtainMessage takes a pooled Message whose target is already this handler.
        Message msg = this.loadHandler.activity.handler.obtainMessage();
        msg.what = this.loadHandler.what;
        msg.obj = this.redpackages;
        this.loadHandler.activity.handler.sendMessage(msg);
    }
}
