/*
 * Waits 300 ms on its own thread, then sends empty message 0 to the notification activity's
 * handler; if interrupted, no message is sent.
 */
package com.melravik.app;

class RefreshDelayThread extends Thread{
	
	final PullRefreshListener3 listener;
	
	RefreshDelayThread(PullRefreshListener3 listener) {
		this.listener = listener;
	}
	

	@Override
	public void run() {
		try {
			sleep(300);
			listener.activity.handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
