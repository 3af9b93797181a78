// Stand-in for the photo view library uk.co.senab.photoview (PhotoView), written from the app's callers.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that reports single taps on or beside the shown photo. */
public class PhotoView extends ImageView {

	private final GestureDetector tapDetector;
	private d.d_2 onPhotoTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return dispatchTap(e.getX(), e.getY());
			}
		});
	}

	public void setOnPhotoTapListener(d.d_2 listener) {
		onPhotoTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Unlike the library's PhotoView, which pinch-zooms and double-tap-zooms, this stub only
		// detects single taps; once a listener is set, every touch goes to the tap detector.
		if (onPhotoTapListener != null) {
			return tapDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private boolean dispatchTap(float x, float y) {
		if (onPhotoTapListener == null) {
			return false;
		}
		Drawable drawable = getDrawable();
		if (drawable != null) {
			RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			getImageMatrix().mapRect(shown);
			shown.offset(getPaddingLeft(), getPaddingTop());
			if (shown.width() > 0 && shown.height() > 0 && shown.contains(x, y)) {
				onPhotoTapListener.a(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
				return true;
			}
		}
		onPhotoTapListener.a();
		return true;
	}
}
