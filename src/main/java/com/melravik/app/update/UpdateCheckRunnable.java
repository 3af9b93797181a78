/*
 * Defers an update check: when run, it calls checkUpdate on the given service, passing along the
 * notifyUser flag captured at construction.
 */
package com.melravik.app.update;

class UpdateCheckRunnable implements Runnable {
	final Service_CheckUpdate updateService;
	final boolean notifyUser;

	UpdateCheckRunnable(Service_CheckUpdate updateService, boolean notifyUser) {
		this.updateService = updateService;
		this.notifyUser = notifyUser;
	}

	public void run() {
		updateService.checkUpdate(notifyUser);
	}

}
