/*
 * Finishes the host activity whenever the dialog it listens to is dismissed; the context must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {

	final Context context;

	DismissFinishListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		((Activity) context).finish();
	}

}
