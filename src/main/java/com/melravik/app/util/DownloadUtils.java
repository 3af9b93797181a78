/*
 * Streams an HTTP 200 body into a .part file beside the target and renames it into place only
 * after the whole body has been written, so the target name appears only once the download is
 * complete.
 */
package com.melravik.app.util;

import com.melravik.app.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到图片缓存目录（AppConfig.IMAGE_CACHE_DIR）。在后台线程调用。
 */
public class DownloadUtils {

	/**
	 * Downloads url (a path relative to the image server is completed) into
	 * IMAGE_CACHE_DIR + dir + fileName.
	 *
	 * @return 0 downloaded, 1 the file already exists, -1 failed
	 */
	public static int downloadFile(String url, String dir, String fileName) {
		File target = new File(AppConfig.IMAGE_CACHE_DIR + dir, fileName);
		// An existing target is reported as 1 without any network access, so it is not downloaded
		// again.
		if (target.exists()) {
			return 1;
		}
		target.getParentFile().mkdirs();
		// A .part file left over from an earlier failure is truncated by the new FileOutputStream.
		File part = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(AppConfig.getFullImageUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 returns -1 before the .part file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} finally {
				// Closing in finally releases both streams even when read or write throws, before
				// the catch deletes the .part file.
				out.close();
				in.close();
			}
			return part.renameTo(target) ? 0 : -1;
		} catch (Exception e) {
			part.delete();
			return -1;
		} finally {
			if (conn != null) {
				// This runs on every exit once the connection was opened, including the returns
				// above.
				conn.disconnect();
			}
		}
	}
}
