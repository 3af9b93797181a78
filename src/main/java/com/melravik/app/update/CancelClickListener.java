/*
 * Dialog button handler for the update screen. It dismisses the dialog and then finishes the
 * Activity_Auto_Update that owns it.
 */
package com.melravik.app.update;

import android.content.DialogInterface;

class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    CancelClickListener(Activity_Auto_Update activity_auto_update)
    {
        super();
    	activity = activity_auto_update;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }

    final Activity_Auto_Update activity;
}
