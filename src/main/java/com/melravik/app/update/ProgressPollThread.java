/*
 * Each run clears the update service's running flag, then sends an empty message obtained from the
 * service's handler back to that same handler.
 */
package com.melravik.app.update;

import android.os.Message;

class ProgressPollThread extends Thread {
	
	final UpdateProgressHandler handler;

	ProgressPollThread( UpdateProgressHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.service.running = false;
		Message message = handler.service.handler.obtainMessage();
		handler.service. handler.sendMessage(message);
	}

}
