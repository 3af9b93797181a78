/*
 * Runs on a worker thread started by MyRedpackageLoadHandler. It puts the parsed list into a
 * Message, sets what to the loader's code (0 replaces the rows, 1 appends) and sends it to the
 * activity's handler for merging.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class SendMyRedpackageDataRunnable implements Runnable {
    final MyRedpackageLoadHandler loadHandler;
    final List redpackages;

    SendMyRedpackageDataRunnable(MyRedpackageLoadHandler myRedpackageLoadHandler, List list) {
        this.loadHandler = myRedpackageLoadHandler;
        this.redpackages = list;
    }

    @Override
    public void run() {
        // obtainMessage reuses a pooled Message that already targets this handler.
        Message msg = this.loadHandler.activity.handler.obtainMessage();
        msg.what = this.loadHandler.what;
        msg.obj = this.redpackages;
        this.loadHandler.activity.handler.sendMessage(msg);
    }
}
