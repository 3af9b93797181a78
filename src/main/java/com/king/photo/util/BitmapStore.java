/*
 * Forwards to FileUtils, so both use the same folder and file naming.
 */
package com.king.photo.util;

import android.graphics.Bitmap;

/**
 * 头像图片的保存位置与写入，同 FileUtils。
 */
public class BitmapStore {

	public static final String savePath = FileUtils.savePath;

	public static void saveBitmap(Bitmap bm, String picName) {
		FileUtils.saveBitmap(bm, picName);
	}
}
