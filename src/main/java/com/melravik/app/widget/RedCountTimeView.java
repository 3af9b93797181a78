package com.melravik.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Red digit of the result and detail countdowns: a CountTimeView whose tenths run is started
 * with refresh().
 */
public class RedCountTimeView extends CountTimeView {

	public RedCountTimeView(Context context) {
		super(context);
		setTextColor(0xFFE53935);
	}

	public RedCountTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(0xFFE53935);
	}

	public void refresh() {
		update();
	}
}
