/*
 * Reads a photo's EXIF orientation as degrees and rotates a bitmap by that amount.
 */
package com.melravik.app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 照片方向：读取拍摄时记录的旋转角度，并把图片转正。
 */
public class ImageUtils {

	/** EXIF 中记录的旋转角度（0、90、180、270），读不到时为 0。 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Mirrored, transposed and undefined orientations, and a missing tag, all fall to the
			// default of 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 以 (width/2, height/2) 为中心旋转 degree 度；为 0 时原样返回。 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int width, int height, int degree) {
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(degree, width / 2f, height / 2f);
		// createBitmap sizes the result to the rotated bounds, so turning a 400×300 bitmap by 90
		// gives 300×400; the source bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
