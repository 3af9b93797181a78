/*
 * Handler for RushBuyCountDownTimerView: each message, whatever its content, calls
 * listener.onStart with the view's position, advances tick and, once started, updates millisView.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class RushBuyCountDownHandler extends Handler {
    final RushBuyCountDownTimerView timerView;

    RushBuyCountDownHandler(RushBuyCountDownTimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void handleMessage(Message msg) {
        // listener has no null check here, so it must be set before any message is sent.
        this.timerView.listener.onStart(this.timerView.position);
        this.timerView.tick();
        if (this.timerView.started && this.timerView.millisView != null) {
            this.timerView.millisView.update();
        }
    }
}
