/*
 * Started on a new thread by MyRedpackageListLoadHandler. It packs the parsed list into a Message
 * with the loader's what code (0 replace, 1 append) and sends it to the activity's handler, which
 * applies it on its own thread.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class SendMyRedpackageListDataRunnable implements Runnable {
    final MyRedpackageListLoadHandler loadHandler;
    final List redpackages;

    SendMyRedpackageListDataRunnable(MyRedpackageListLoadHandler myRedpackageListLoadHandler, List list) {
        this.loadHandler = myRedpackageListLoadHandler;
        this.redpackages = list;
    }

    @Override
    public void run() {
        // obtainMessage returns a pooled Message already bound to this handler.
        Message msg = this.loadHandler.activity.handler.obtainMessage();
        msg.what = this.loadHandler.what;
        msg.obj = this.redpackages;
        this.loadHandler.activity.handler.sendMessage(msg);
    }
}
