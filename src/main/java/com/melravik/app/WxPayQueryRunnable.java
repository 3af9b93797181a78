/*
 * Runs queryPayStatus on Activity_Recharge, reached through the starter, the callback and
 * WxPayHandler2.
 */
package com.melravik.app;

class WxPayQueryRunnable implements Runnable {

	final  WxPayPollStarter task;
	WxPayQueryRunnable(WxPayPollStarter task)
	{
		this.task = task;
	}
	@Override
	public void run() {
		task.callback.handler.activity.queryPayStatus();
		
	}

}
