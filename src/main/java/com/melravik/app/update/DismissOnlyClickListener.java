/*
 * Dialog button handler that only closes the dialog. Unlike the finishing handlers, it leaves the
 * Activity_Auto_Update running and its screen visible.
 */
package com.melravik.app.update;

import android.content.DialogInterface;
import android.content.Intent;

class DismissOnlyClickListener
    implements android.content.DialogInterface.OnClickListener
{

	DismissOnlyClickListener(Activity_Auto_Update activity_auto_update)
    {
        super();
		activity = activity_auto_update;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity.getApplicationContext(), Service_Update.class);
        dialoginterface.dismiss();
    }

    final Activity_Auto_Update activity;
}
