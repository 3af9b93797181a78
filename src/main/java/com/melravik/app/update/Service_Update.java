/*
 * Service that shows download progress in an ongoing notification. onCreate marks it running, gets
 * the NotificationManager, runs its UpdateProgressHandler once and records the start time as
 * HH:mm. showProgressNotification builds a notification with a custom RemoteViews layout showing
 * the app name, that time and a progress bar out of 100. It posts under the fixed id 0, so each
 * call replaces the previous notification.
 */
package com.melravik.app.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.melravik.app.R;
import com.bravoza.lib.updater.DownloadStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Service_Update extends Service {

    /**
     * Handler() binds to the looper of the constructing thread, which for a service is the main
     * thread.
     */
    Handler handler = new UpdateProgressHandler(this);
    NotificationManager notificationManager;
    int progress = 0;
    boolean running = false;
    String lastUpdateTime;

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onCreate() {
        super.onCreate();
        running = true;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println(DownloadStatus.progress + "==");
        // Calls handleMessage directly rather than through sendMessage. It runs synchronously with
        // an empty Message whose what is 0.
        handler.handleMessage(new Message());
        // Set once, so the notification shows when the service started, not when it was last
        // updated.
        lastUpdateTime = new SimpleDateFormat("HH:mm").format(new Date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void showProgressNotification(int progress) {
        // Uses the app's launcher intent. SINGLE_TOP avoids stacking a second copy if that
        // activity is already on top.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification(R.drawable.ic_stat_download, getString(R.string.app_name) + "正在下载，正载完成后会自动提示安装", System.currentTimeMillis());
        // Sound is added while running is true or once the shared DownloadStatus progress passes
        // 98.
        if (running || DownloadStatus.progress > 98) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // Ongoing, so the user cannot swipe it away during the download.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.update_notification);
        contentView.setTextViewText(R.id.notification_title, getResources().getString(R.string.app_name));
        contentView.setTextViewText(R.id.notification_time, lastUpdateTime);
        // The max is 100, so progress is a percentage; for example, 45 fills 45 of 100.
        contentView.setProgressBar(R.id.notification_progress, 100, progress, false);
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;

        // Fixed id 0: repeated calls update one notification instead of stacking.
        notificationManager.notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
