/*
 * Timer task whose each run posts the activity's current countdownSeconds to its countdownHandler
 * and then lowers the count by one, so a count of 60 shows 60 first.
 */
package com.melravik.app;

import java.util.TimerTask;

class RegistCountdownTask extends TimerTask {
    final Activity_Regist activity;

    RegistCountdownTask(Activity_Regist activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdownHandler.sendEmptyMessage(this.activity.countdownSeconds);
        Activity_Regist activity_Regist = this.activity;
        activity_Regist.countdownSeconds--;
    }
}
