/*
 * Turns a view click on the dialog's positive button into a call to the builder's positive
 * DialogInterface listener with the dialog and BUTTON_POSITIVE; closing the dialog is left to that
 * listener.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {

	 PositiveClickListener( UpdateDialog.Builder builder, UpdateDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	UpdateDialog.Builder builder;
	UpdateDialog dialog;
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,  DialogInterface.BUTTON_POSITIVE);
	}
	
}
