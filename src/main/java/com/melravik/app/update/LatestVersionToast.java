/*
 * Shows a short toast, using the update service's context, telling the user the app is already on
 * the latest version.
 */
package com.melravik.app.update;

import android.widget.Toast;

class LatestVersionToast implements Runnable {
	final UpdateResponseHandler handler;

	LatestVersionToast( UpdateResponseHandler handler) {
		this.handler = handler;
	}

	public void run() {
		Toast.makeText(handler.updateService.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
	}

}
