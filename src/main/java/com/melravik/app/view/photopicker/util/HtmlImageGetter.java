package com.melravik.app.view.photopicker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.melravik.app.config.AppConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image getter for Html.fromHtml into a TextView: each &lt;img&gt; is loaded with Picasso and,
 * once loaded, drawn in its place and the text laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {

	private final TextView textView;

	public HtmlImageGetter(TextView textView) {
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		ImageDrawable drawable = new ImageDrawable();
		Picasso.with(textView.getContext()).load(AppConfig.getFullImageUrl(source)).into(drawable);
		return drawable;
	}

	/** Empty until its image arrives; the TextView's text holds it, so Picasso's weak hold on the target is enough. */
	class ImageDrawable extends Drawable implements Target {
		private Drawable image;

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			image = new BitmapDrawable(textView.getResources(), bitmap);
			image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			textView.setText(textView.getText());
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}

		@Override
		public void draw(Canvas canvas) {
			if (image != null) {
				image.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
