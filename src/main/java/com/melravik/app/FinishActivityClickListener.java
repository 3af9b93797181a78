/*
 * Dialog button listener that finishes the activity held by its CardUseResponseHandler2, whatever
 * button was clicked.
 */
package com.melravik.app;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
	final CardUseResponseHandler2 owner;

	FinishActivityClickListener(CardUseResponseHandler2 owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
