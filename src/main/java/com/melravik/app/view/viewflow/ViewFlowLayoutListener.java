/*
 * Runs after a ViewFlow's global layout: unregisters the flow's layout listener, then applies the
 * flow's stored selectedIndex.
 */
package com.melravik.app.view.viewflow;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ViewFlow viewFlow;
	
	ViewFlowLayoutListener(ViewFlow viewFlow){
		this.viewFlow = viewFlow;
	}
	@Override
	public void onGlobalLayout() {
	// Removing the listener first keeps later layouts from reapplying the selection.
	viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.layoutListener);
	viewFlow.setSelection(viewFlow.selectedIndex);
	}
}
