package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * b.cart.count: shows the "count" extra as the badge of the cart tab; a count that is not above 0
 * hides the badge.
 */
class MessageCountReceiver extends BroadcastReceiver {

	final Activity_Tab activity;

	MessageCountReceiver(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String count = intent.getStringExtra("count");
		TextView badge = (TextView) activity.tabViews.get(3).findViewById(R.id.tab_badge);
		int number = 0;
		try {
			number = Integer.parseInt(count);
		} catch (NumberFormatException e) {
			// no number, no badge
		}
		badge.setText(String.valueOf(number));
		badge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
	}
}
