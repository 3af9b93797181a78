/*
 * Writes a bitmap as JPEG at quality 90 into the app cache's photo folder, creating it when
 * missing; a write error is printed and not passed to the caller.
 */
package com.king.photo.util;

import android.graphics.Bitmap;

import com.melravik.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存成 savePath + 文件名 + ".JPEG"，供上传使用。
 */
public class FileUtils {

	/**
	 * Computed once when the class loads, so BaseApplication must already have its instance.
	 */
	public static final String savePath = BaseApplication.getInstance().getCacheDir().getAbsolutePath() + "/photo/";

	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
