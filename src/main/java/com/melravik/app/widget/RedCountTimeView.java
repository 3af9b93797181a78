package com.melravik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Red digit of the result and detail countdowns. The timers read and set the digit as text. As
 * the tenths-of-a-second view, refresh() (called once a second) runs the digit from 9 down to 0
 * over that second.
 */
public class RedCountTimeView extends TextView {

	private int tenths;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			setText(String.valueOf(tenths));
			if (tenths > 0) {
				tenths--;
				postDelayed(this, 100);
			}
		}
	};

	public RedCountTimeView(Context context) {
		super(context);
		setTextColor(0xFFE53935);
	}

	public RedCountTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(0xFFE53935);
	}

	public void refresh() {
		removeCallbacks(step);
		tenths = 9;
		step.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(step);
		super.onDetachedFromWindow();
	}
}
