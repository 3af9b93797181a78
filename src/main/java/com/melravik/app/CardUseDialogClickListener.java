/*
 * Dialog button listener that closes the Activity_CardUse held by its CardUseResponseHandler,
 * whichever button was pressed.
 */
package com.melravik.app;

import android.content.DialogInterface;

class CardUseDialogClickListener implements DialogInterface.OnClickListener {
	final CardUseResponseHandler owner;

	CardUseDialogClickListener(CardUseResponseHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.finish();
	}
}
