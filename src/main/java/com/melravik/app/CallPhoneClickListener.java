/*
 * Dialog button handler on the settings screen that places a call to the configured customer phone
 * number.
 */
package com.melravik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.melravik.app.config.AppConfig;

class CallPhoneClickListener implements DialogInterface.OnClickListener {
	final Activity_setting activity;
	CallPhoneClickListener(Activity_setting activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ AppConfig.customerPhone));
		// The call starts only when CALL_PHONE is already granted. Otherwise the click does
		// nothing and does not ask for the permission.
		if ( ActivityCompat.checkSelfPermission( activity, android.Manifest.permission.CALL_PHONE ) == PackageManager.PERMISSION_GRANTED ) {   
		activity.startActivity(intent);
		}
	}
}
