/*
 * Applies download messages to the Activity_Auto_Update screen according to msg.what. 100 shows
 * dialog 100 when DownloadStatus.dialogEnabled is set. 1 updates the progress bar and the
 * downloaded/total size text. 2 finishes the activity and opens the package installer. -1 toasts
 * the error text. Other codes are ignored. Progress and the size texts are written back into
 * DownloadStatus, where Service_Update reads the progress.
 */
package com.melravik.app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melravik.app.R;
import com.bravoza.lib.updater.DownloadStatus;

import java.io.File;

class UpdateHandler extends Handler {
    final Activity_Auto_Update activity;
    UpdateHandler(Activity_Auto_Update activity_auto_update) {
        super();
        activity = activity_auto_update;
    }

    // 更新进度条
    @Override
    public void handleMessage(Message msg) {
        // All handling is skipped if the handling thread has been interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
            case 100:
                if (DownloadStatus.dialogEnabled) {
                    activity.showDialog(100);
                }
                break;
            case 1:
                // arg1 carries the progress. It is also copied into DownloadStatus.progress so the
                // notification service can read it.
                activity.progressBar.setProgress(msg.arg1);
                DownloadStatus.progress = msg.arg1;
                // Units: under 1024 is shown in B, under 1024*1024 in K, otherwise in M, with two
                // decimals. %.2f only accepts floating types, so totalSize must be a float or
                // double; for example, 1536.0 becomes 1.50K.
                if (DownloadStatus.totalSize < 1024) {
                	DownloadStatus.totalSizeText = String.format("%.2f", DownloadStatus.totalSize) + "B";
                } else if(DownloadStatus.totalSize < 1024*1024 && DownloadStatus.totalSize >= 1024) {
                	DownloadStatus.totalSizeText = String.format("%.2f", (DownloadStatus.totalSize/1024)) + "K";
                }
                else {
                	DownloadStatus.totalSizeText = String.format("%.2f", (DownloadStatus.totalSize/1024/1024))+ "M";
                }
                
                // The downloaded size uses the same thresholds; for example, 2621440.0 becomes
                // 2.50M.
                if (DownloadStatus.downloadedSize < 1024) {
                	DownloadStatus.downloadedSizeText = String.format("%.2f", DownloadStatus.downloadedSize) + "B";
                } else if(DownloadStatus.downloadedSize < 1024*1024 && DownloadStatus.downloadedSize >= 1024) {
                	DownloadStatus.downloadedSizeText = String.format("%.2f", (DownloadStatus.downloadedSize/1024)) + "K";
                }
                else {
                	DownloadStatus.downloadedSizeText = String.format("%.2f", (DownloadStatus.downloadedSize/1024/1024))+ "M";
                }
                // For example, "512.00K/2.50M", shown under the progress bar.
                String g = DownloadStatus.downloadedSizeText + "/" +DownloadStatus.totalSizeText ;
                activity.progressText.setText(g);
                break;
            case 2:
            	// 下载完成，开始安装
                activity.finish();
                // Expects the APK at the external storage root, named after the app name resource
                // plus .apk, and hands it to the package installer.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.getResources()
                        .getString(R.string.app_name) + ".apk")), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                break;

            case -1:
                // The error text arrives in the message's data Bundle under the key "error".
                String error = msg.getData().getString("error");
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
