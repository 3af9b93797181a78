/*
 * Timer task that, on each run, posts the activity's countdownSeconds to its countdownHandler as
 * msg.what and then decrements the field, reaching the activity through the stored handler.
 */
package com.melravik.app;

import java.util.TimerTask;

class HelpLoginResetTask extends TimerTask {
		
		final HelpLoginCountdownHandler handler;
		
		HelpLoginResetTask(HelpLoginCountdownHandler handler) {
			this.handler = handler;
		}
		
		@Override
		public void run() {
			handler.activity.countdownHandler.sendEmptyMessage(handler.activity.countdownSeconds--);
		}
	}
