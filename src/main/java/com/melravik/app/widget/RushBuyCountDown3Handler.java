/*
 * Handler for RushBuyCountDownTimerView3Jiexiao: each message, whatever its content, notifies the
 * listener, advances tick and, once started, updates millisView.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class RushBuyCountDown3Handler extends Handler {
	final RushBuyCountDownTimerView3Jiexiao timerView3;

	RushBuyCountDown3Handler(RushBuyCountDownTimerView3Jiexiao timerView) {
		this.timerView3 = timerView;
	}

	@Override
	public void handleMessage(Message msg) {
		// listener is called without a null check, so it must be set before any message arrives.
		this.timerView3.listener.onStart(this.timerView3.position);
		this.timerView3.tick();
		if (this.timerView3.started && this.timerView3.millisView != null) {
			this.timerView3.millisView.update();
		}
	}
}
