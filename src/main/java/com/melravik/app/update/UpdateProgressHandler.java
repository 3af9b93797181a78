/*
 * Drives the download progress notification. Each message either ends the service once the percent
 * passes 99, or refreshes the notification and starts a ProgressPollThread to send the next
 * message.
 */
package com.melravik.app.update;

import android.os.Handler;
import android.os.Message;

import com.bravoza.lib.updater.DownloadProgress;

class UpdateProgressHandler extends Handler {
	
	final Service_Update service;

	UpdateProgressHandler(Service_Update service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (DownloadProgress.percent > 99) {
			service.notificationManager.cancel(0);
			service.stopSelf();
		} else {
			// The notification is redrawn only on a rise: with stored progress 40, a percent of 45
			// updates it, and a second 45 does not.
			if (DownloadProgress.percent > service.progress)
				service.showProgressNotification(DownloadProgress.percent);
			new ProgressPollThread(this).start();
			service.progress = DownloadProgress.percent;
		}
	}

}
