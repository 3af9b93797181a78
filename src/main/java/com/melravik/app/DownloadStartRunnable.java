/*
 * Calls loadAdsList on the given download manager when run.
 */
package com.melravik.app;

class DownloadStartRunnable implements Runnable {
	
	final ServiceDownloadManager manager;
	
	DownloadStartRunnable(ServiceDownloadManager manager) {
		this.manager = manager;
	}


	@Override
	public void run() {
		manager.loadAdsList();
	}
}
