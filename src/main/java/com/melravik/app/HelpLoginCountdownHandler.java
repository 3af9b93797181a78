/*
 * Receives countdown ticks for Activity_Help_Login, with msg.what holding the seconds left. A
 * non-zero value is shown on sendCodeButton. At 0 the button is re-enabled, the current
 * countdownTask is cancelled and replaced by a new HelpLoginResetTask, and countdownSeconds
 * returns to 60 for the next send.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class HelpLoginCountdownHandler extends Handler {
		
		final Activity_Help_Login activity;
		
		
		HelpLoginCountdownHandler(Activity_Help_Login activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText("再次发送验证码");
				
				if (activity.countdownTimer != null && activity.countdownTask != null) {
					try {
						activity.countdownTask.cancel();
					} catch (Exception e) {
					}
				}
				// 已取消的任务不能再次调度，换一个新的
				activity.countdownTask = new HelpLoginResetTask(this);
				activity.countdownSeconds = 60;
			} else {
				activity.sendCodeButton.setText("已发送 (" + msg.what + ")");
			}
		}
	}
