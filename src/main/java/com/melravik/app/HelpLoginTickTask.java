/*
 * Timer task that posts activity.countdownSeconds to countdownHandler and then decrements it; the
 * post-decrement sends the value before lowering it.
 */
package com.melravik.app;

import java.util.TimerTask;

class HelpLoginTickTask extends TimerTask {
		
		final Activity_Help_Login activity;
		
		HelpLoginTickTask(Activity_Help_Login activity) {
			this.activity = activity;
		}
		
		@Override
		public void run() {
			activity.countdownHandler.sendEmptyMessage(activity.countdownSeconds--);
		}
	}
