/*
 * Dialog button handler that closes the activity owned by a ProductLoadResponseHandler. That
 * handler's network-error dialog uses it.
 */
package com.melravik.app;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener{
	final ProductLoadResponseHandler responseHandler;
	FinishOnClickListener(ProductLoadResponseHandler responseHandler)
	{
		this.responseHandler=responseHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		responseHandler.activity.finish();
	}
	
}
