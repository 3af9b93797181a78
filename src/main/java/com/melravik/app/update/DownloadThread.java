/*
 * Runs Downloader.download off the main thread for the activity's update download URL, passing the
 * activity's handler along.
 */
package com.melravik.app.update;

import com.bravoza.lib.updater.Downloader;

class DownloadThread extends Thread
{
	final ShowDownloadClickListener listener;

    DownloadThread(ShowDownloadClickListener showdownloadclicklistener)
    {
        super();
    	listener = showdownloadclicklistener;
    }
	
    @Override
    public void run()
    {
        // Reaches the activity through the listener, so that listener's activity and its
        // updateInfo must be set before start().
        Downloader.download(listener.activity, listener.activity.updateInfo.download_url, listener.activity.handler);
    }
}
