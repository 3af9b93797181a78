/*
 * Captures the input field's width into owner.popupWidth at its first global layout, once the
 * width is measured, and then stops listening.
 */
package com.melravik.app;

import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final Activity_CardUse owner;
	
	LayoutWidthListener(Activity_CardUse owner){
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		owner.inputEdit.getViewTreeObserver()
		.removeGlobalOnLayoutListener(this);
		owner.popupWidth = owner.inputEdit
		.getWidth();
	}

}
