/*
 * Watches the cart screen's layout changes to tell when the soft keyboard opens and closes,
 * comparing the window's visible height with the fragment's stored visibleRect.
 */
package com.melravik.app.fragment;

import android.graphics.Rect;
import android.view.View;

/**
 * 键盘状态监听器
 *
 */
class KeyboardLayoutListener implements View.OnLayoutChangeListener {
	final Activity_Cart.IndexFragment fragment;

	KeyboardLayoutListener(Activity_Cart.IndexFragment aThis) {
		fragment = aThis;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Rect r = new Rect();

		fragment.rootView.getWindowVisibleDisplayFrame(r);

		// A drop of more than 300 px counts as the keyboard being open, so 1800 to 1100 (a drop of
		// 700) sets the flag. When the gap shrinks again while selectedIndex is 1, the flag resets
		// to -1 and the cart is updated once.
		if (fragment.visibleRect.height() - r.height() > 300) {
			fragment.selectedIndex = 1;
		} else if (fragment.selectedIndex == 1) {
			fragment.selectedIndex = -1;
			fragment.updateCartAsync(false);
		}
	}

	
}
