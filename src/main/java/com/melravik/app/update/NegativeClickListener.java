/*
 * Adapts a plain view click on the custom dialog's negative button to the Builder's
 * DialogInterface listener, passing the dialog as the source.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.view.View;

 class NegativeClickListener
    implements android.view.View.OnClickListener
{
	final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog.Builder customdialog$builder, CustomDialog customdialog)
    {
        builder = customdialog$builder;
        dialog = customdialog;
    }

	
	@Override
	public void onClick(View v) {
		// Reports BUTTON_NEGATIVE. The listener is read at click time, and create() only installs
		// this handler when the listener is non-null.
		builder.negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
	}
}
