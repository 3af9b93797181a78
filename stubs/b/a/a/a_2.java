// Stand-in for an unserved banner-toast library (its obfuscated class b.a.a.a_2), written from the app's callers.
package b.a.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A one-line text banner laid over a parent view until b() removes it. */
public class a_2 {

	private final ViewGroup parent;
	private final TextView view;

	public a_2(Activity activity, ViewGroup parent) {
		this.parent = parent;
		this.view = new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
	}

	/** Text. */
	public a_2 a(String text) {
		view.setText(text);
		return this;
	}

	/** Text colour. */
	public a_2 b(int color) {
		view.setTextColor(color);
		return this;
	}

	/** Background colour. */
	public a_2 c(int color) {
		view.setBackgroundColor(color);
		return this;
	}

	/** Distance from the parent's top, in pixels. */
	public a_2 a(int y) {
		view.setTranslationY(y);
		return this;
	}

	/** Shows the banner. */
	public a_2 a() {
		if (view.getParent() == null) {
			parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return this;
	}

	/** Removes the banner. */
	public void b() {
		parent.removeView(view);
	}
}
