// Stand-in for the photo view library uk.co.senab.photoview (its one-letter class d), written from the app's callers.
package uk.co.senab.photoview;

import android.view.View;

/** Holds the tap callback under the short names the app implements. */
public final class d {

	private d() {
	}

	/** Tap callback: a(view, x, y) for a tap on the photo, a() for a tap beside it. */
	public interface d_2 {
		/** x and y are the tap's place within the shown photo, each from 0 to 1. */
		void a(View view, float x, float y);

		void a();
	}
}
