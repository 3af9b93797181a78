/*
 * Streams a file from an HTTP URL into external storage, named after the app's label, and reports
 * to a Handler as it goes. While copying it writes the shared DownloadProgress.percent and
 * DownloadStatus sizes that other screens read, and sends a progress message only when the
 * whole-number percent changes. Any IOException deletes the partial file and reports the error
 * text, and the connection is disconnected in every case.
 */
package com.bravoza.lib.updater;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version to &lt;external storage&gt;/&lt;app label&gt;.apk. Run it off the main
 * thread. The handler gets message 1 (arg1 = percent) as the download moves, 2 when the file is
 * complete and -1 (data "error") when it fails.
 */
public class Downloader {

	public static void download(Context context, String url, Handler handler) {
		String name = context.getString(context.getApplicationInfo().labelRes) + ".apk";
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// Shared values are reset first so readers don't see figures left from an earlier
		// download.
		DownloadProgress.percent = 0;
		DownloadStatus.downloadedSize = 0;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status other than 200 becomes an IOException, taking the same delete-and-report
			// path as a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength returns -1 when the server sends no length; the percent then stays
			// 0 until the end.
			long total = conn.getContentLength();
			DownloadStatus.totalSize = total;
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long done = 0;
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
					done += n;
					DownloadStatus.downloadedSize = done;
					// Multiplies before dividing so long arithmetic keeps precision: 512000 of
					// 2048000 bytes gives 51200000 / 2048000 = 25.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Sends a message only when the percent moves, about one per step instead of
					// one per 8 KB buffer.
					if (percent != DownloadProgress.percent) {
						DownloadProgress.percent = percent;
						handler.sendMessage(handler.obtainMessage(1, percent, 0));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// Set to 100 so readers see completion even when the length was unknown.
			DownloadProgress.percent = 100;
			handler.sendEmptyMessage(2);
		} catch (IOException e) {
			// Also runs when the failure came before the file was opened.
			file.delete();
			Message msg = handler.obtainMessage(-1);
			Bundle data = new Bundle();
			data.putString("error", "下载失败：" + e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
