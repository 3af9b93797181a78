/*
 * Schedules RechargeQueryRunnable on the activity's handler after retryDelay plus 2000 ms, which
 * delays the next queryPayStatus call.
 */
package com.melravik.app;

class RechargePollStarter implements Runnable {

	final Activity_Recharge activity;

	RechargePollStarter(Activity_Recharge activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(new RechargeQueryRunnable(this),
				activity.retryDelay + 2000);
	}
}
