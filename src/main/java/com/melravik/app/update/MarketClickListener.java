/*
 * Dialog button handler that opens an app-store details page through a VIEW intent with a market
 * URI. It neither dismisses the dialog nor finishes the activity.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketClickListener
    implements android.content.DialogInterface.OnClickListener
{

	MarketClickListener(Activity_Auto_Update activity_auto_update)
    {
        super();
		activity = activity_auto_update;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Uri uri = Uri.parse("market://details?id=com.example.updater");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Throws ActivityNotFoundException if no installed app handles market links.
        activity.startActivity(intent);
    }

    final Activity_Auto_Update activity;
}
