/*
 * Performs the same tick as RegistCountdownTask but reaches Activity_Regist through the handler.
 * Each run sends countdownSeconds to the activity's countdownHandler, then lowers it by one.
 * RegistCountdownHandler creates it when a countdown ends.
 */
package com.melravik.app;

import java.util.TimerTask;

class RegistCountdownTimerTask extends TimerTask {
    final RegistCountdownHandler handler;

    RegistCountdownTimerTask(RegistCountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.countdownHandler.sendEmptyMessage(this.handler.activity.countdownSeconds);
        RegistCountdownHandler registCountdownHandler = this.handler;
        Activity_Regist activity_Regist = registCountdownHandler.activity;
        activity_Regist.countdownSeconds--;
    }
}
