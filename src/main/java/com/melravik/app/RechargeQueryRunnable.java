/*
 * Calls queryPayStatus on the activity, reached through the RechargePollStarter that scheduled it.
 */
package com.melravik.app;

class RechargeQueryRunnable implements Runnable {

	final  RechargePollStarter task;
	RechargeQueryRunnable(RechargePollStarter task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		task.activity.queryPayStatus();		
	}

}
