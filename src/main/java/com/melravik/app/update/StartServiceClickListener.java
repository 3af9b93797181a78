/*
 * Dialog button handler that starts Service_Update, then closes the dialog and finishes the
 * activity, leaving the service running without the update screen.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.content.Intent;

class StartServiceClickListener
    implements android.content.DialogInterface.OnClickListener
{

	StartServiceClickListener(Activity_Auto_Update activity_auto_update)
    {
        super();
		activity = activity_auto_update;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {              
        Intent intent = new Intent(activity, Service_Update.class);
        // The service is started before finish(), while the activity context is still live.
        activity.startService(intent);
        dialoginterface.dismiss();
        activity.finish();
    }

    final Activity_Auto_Update activity;
}
