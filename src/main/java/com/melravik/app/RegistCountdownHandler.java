/*
 * Runs on the handler's thread and turns countdown ticks from the timer tasks into text on the
 * activity's get-code button.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class RegistCountdownHandler extends Handler {
    final Activity_Regist activity;

    RegistCountdownHandler(Activity_Regist activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what carries the remaining seconds; 0 means the countdown is over
        if (msg.what == 0) {
            this.activity.getCodeButton.setEnabled(true);
            this.activity.getCodeButton.setText("再次发送验证码");
            if (this.activity.countdownTimer != null && this.activity.countdownTask != null) {
                try {
                    this.activity.countdownTask.cancel();
                } catch (Exception e) {
                }
            }
            // A TimerTask cannot be scheduled twice, so a fresh task is stored for the next
            // countdown and the count goes back to 60 seconds.
            this.activity.countdownTask = new RegistCountdownTimerTask(this);
            this.activity.countdownSeconds = 60;
            return;
        }
        // Any other value, for example 42, shows 已发送 (42) on the button.
        String s = "已发送 (" + msg.what + ")";
        this.activity.getCodeButton.setText(s);
    }
}
