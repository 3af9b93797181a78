package com.bravoza.lib.updater;

/**
 * State of the update download shown by the update screen: whether its dialogs may show, the
 * percent it last showed and the sizes in bytes with their display texts.
 */
public class DownloadStatus {
	public static boolean dialogEnabled;
	public static int progress;
	public static double totalSize;
	public static double downloadedSize;
	public static String totalSizeText = "";
	public static String downloadedSizeText = "";
}
