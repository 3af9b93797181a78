// Stand-in for the photo view library uk.co.senab.photoview (PhotoViewAttacher), written from the app's callers.
package uk.co.senab.photoview;

import android.view.View;

/** Holds the photo-tap callback with readable names. */
public final class PhotoViewAttacher {

	private PhotoViewAttacher() {
	}

	/** Readable form of d.d_2: the short names hand on to these. */
	public interface OnPhotoTapListener extends d.d_2 {
		/** x and y are the tap's place within the shown photo, each from 0 to 1. */
		void onPhotoTap(View view, float x, float y);

		void onOutsidePhotoTap();

		@Override
		default void a(View view, float x, float y) {
			onPhotoTap(view, x, y);
		}

		@Override
		default void a() {
			onOutsidePhotoTap();
		}
	}
}
