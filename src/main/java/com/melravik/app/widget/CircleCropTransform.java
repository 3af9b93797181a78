/*
 * Glide bitmap transformation that center-crops the source to a square and paints that square as a
 * circle, drawing into a pooled bitmap when the pool has one of the right size.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {

	public CircleCropTransform(Context context)
	{
		super(context);
	}

	/**
	 * Ignores outWidth and outHeight: the side of the result is the shorter side of the input
	 * bitmap.
	 */
	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
	{
		Bitmap result = createCircleBitmap(pool, toTransform);

		return result;
	}

	private static Bitmap createCircleBitmap(BitmapPool pool, Bitmap source)
	{
		Bitmap result = null;
		if (source != null)
		{
			// Example: a 300x200 source gives a side of 200, cropped from x = 50, y = 0, so the
			// square is centered horizontally.
			int targetWidth = Math.min(source.getWidth(), source.getHeight());
			Bitmap out = Bitmap.createBitmap(source, (source.getWidth() - targetWidth) / 2,
					(source.getHeight() - targetWidth) / 2, targetWidth, targetWidth);
			// ARGB_8888 keeps an alpha channel for the area outside the circle; a new bitmap is
			// created when the pool returns none.
			result = pool.get(targetWidth, targetWidth, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(targetWidth, targetWidth, Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float r = targetWidth / 2f;
			canvas.drawCircle(r, r, r, paint);
		}
		return result;
	}

	/**
	 * Glide uses this id in its cache key, so every instance of this class counts as the same
	 * transformation.
	 */
	@Override
	public String getId()
	{
		return getClass().getName();
	}
}
