/*
 * Removes the full-screen guide layer from the decor view when it is tapped. The layer is
 * clickable and covers everything, so any tap ends the guide.
 */
package com.melravik.app.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class OverlayClickListener implements View.OnClickListener {
	final FrameLayout parentLayout;
	final RelativeLayout fullLayout;
	
	OverlayClickListener(FrameLayout parentLayout, RelativeLayout fullLayout) {
		this.parentLayout = parentLayout;
		this.fullLayout = fullLayout;
	}

	@Override
	public void onClick(View v) {
		parentLayout.removeView(fullLayout);
		
	}
}
