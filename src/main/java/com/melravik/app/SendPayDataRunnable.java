/*
 * Worker-thread step for PayLoadHandler. It puts the parsed list and the loader's what code (0
 * replace, 1 append) into a Message and sends it to the pay activity's handler.
 */
package com.melravik.app;

import android.os.Message;

import java.util.List;

class SendPayDataRunnable implements Runnable {
    final PayLoadHandler loadHandler;
    final List redpackages;

    SendPayDataRunnable(PayLoadHandler payLoadHandler, List list) {
        this.loadHandler = payLoadHandler;
        this.redpackages = list;
    }

    @Override
    public void run() {
        // obtainMessage returns a pooled Message already targeting this handler.
        Message msg = this.loadHandler.activity.handler.obtainMessage();
        msg.what = this.loadHandler.what;
        msg.obj = this.redpackages;
        this.loadHandler.activity.handler.sendMessage(msg);
    }
}
