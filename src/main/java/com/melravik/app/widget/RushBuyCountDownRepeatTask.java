/*
 * Timer task that sends an empty message to the view's handler, moving each countdown step off the
 * Timer thread.
 */
package com.melravik.app.widget;

import java.util.TimerTask;

class RushBuyCountDownRepeatTask extends TimerTask {

    final RushBuyCountDownTimerView timerView;

    RushBuyCountDownRepeatTask(RushBuyCountDownTimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void run() {
        this.timerView.handler.sendEmptyMessage(0);
    }
}
