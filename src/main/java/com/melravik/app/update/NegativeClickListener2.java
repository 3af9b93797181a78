/*
 * Turns a view click on the dialog's negative button into a call to the builder's negative
 * DialogInterface listener with the dialog and BUTTON_NEGATIVE; closing the dialog is left to that
 * listener.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener2 implements android.view.View.OnClickListener {
	
	UpdateDialog.Builder builder;
	UpdateDialog dialog;
	
	NegativeClickListener2( UpdateDialog.Builder builder, UpdateDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void  onClick(View v) {
		builder.negativeListener.onClick(dialog,  DialogInterface.BUTTON_NEGATIVE);
	}
	
	
}
