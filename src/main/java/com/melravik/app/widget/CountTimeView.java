package com.melravik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One digit of the countdown timers (hours, minutes, seconds as tens and units). The timers
 * read and set the digit as text. As the tenths-of-a-second view, update() (called once a
 * second) runs the digit from 9 down to 0 over that second.
 */
public class CountTimeView extends TextView {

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

	public CountTimeView(Context context) {
		super(context);
	}

	public CountTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void update() {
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
