package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * b.message.go: the messages were read, so the message icon is drawn again.
 */
class MessageIconReceiver extends BroadcastReceiver {

	final Activity_Tab activity;

	MessageIconReceiver(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshMessageIcon();
	}
}
