/*
 * Dialog button listener that finishes the Activity_CardUse owned by its
 * CardUseSaveResponseHandler, regardless of which button was pressed.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CardUseSaveDialogClickListener implements DialogInterface.OnClickListener {
	final CardUseSaveResponseHandler owner;

	CardUseSaveDialogClickListener(CardUseSaveResponseHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.finish();
	}
}
