/*
 * Deletes the duobao directory on external storage, along with its contents, through
 * ServiceDownloadManager.deleteRecursively, then prints whether the delete worked.
 */
package com.melravik.app;

import android.os.Environment;

import java.io.File;

class DeleteDirRunnable implements Runnable {
	
	final ServiceDownloadManager manager;
	
	DeleteDirRunnable(ServiceDownloadManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		// The trailing slash does no harm, because File drops trailing separators when it
		// normalizes the path.
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/duobao/";
		File file = new File(dir);
		boolean deleted = ServiceDownloadManager.deleteRecursively(file);
		if (deleted) {
			System.out.println("Successfully deleted populated directory: "
					+ dir);
		} else {
			System.out.println("Failed to delete populated directory: "
					+ dir);
		}
	}
}
