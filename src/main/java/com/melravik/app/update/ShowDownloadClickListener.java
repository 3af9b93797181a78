/*
 * Dialog button handler that closes the prompt, shows the activity's dialog 102, and starts a
 * DownloadThread that reads this listener's activity field.
 */
package com.melravik.app.update;

import android.content.DialogInterface;

class ShowDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

	ShowDownloadClickListener(Activity_Auto_Update activity_auto_update)
    {
        super();
		activity = activity_auto_update;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Dialog 102 is shown before the thread starts, so it is already visible when the download
        // begins.
        activity.showDialog(102);
        (new DownloadThread(this)).start();
    }

    final Activity_Auto_Update activity;
}
