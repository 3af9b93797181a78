package com.bravoza.lib.updater;

/**
 * Percent of the running update download, written by Downloader and polled by the download
 * notification.
 */
public class DownloadProgress {
	public static volatile int percent;
}
