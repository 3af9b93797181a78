/*
 * Advances the ViewFlow to its next screen on each message, wrapping past the last child to the
 * first, then reposts a message after the flow's autoScrollDelay so the cycle continues.
 */
package com.melravik.app.view.viewflow;

import android.os.Handler;
import android.os.Message;

class ViewFlowAutoScrollHandler extends Handler {
	final ViewFlow viewFlow;
	
	ViewFlowAutoScrollHandler(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (viewFlow.getChildCount() != 0) {
			// With 3 children and currentScreen 2, (2 + 1) % 3 gives 0, returning to the first
			// screen.
			viewFlow.snapToScreen((viewFlow.currentScreen + 1) % viewFlow.getChildCount());
			if (viewFlow.handler != null) {
				Message nextMessage = viewFlow.handler.obtainMessage(0);
				if (nextMessage != null) {
					sendMessageDelayed(nextMessage, viewFlow.autoScrollDelay);
				}
			}
		}
	}
}
