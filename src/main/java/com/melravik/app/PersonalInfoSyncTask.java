/*
 * Runnable that passes the activity's tempFile to compressImage and then uploads that same file
 * through MultipartUploader, with null and an empty string.
 */
package com.melravik.app;

import com.melravik.app.util.MultipartUploader;

class PersonalInfoSyncTask implements Runnable {

    final Activity_PersonalInformation activity;

    PersonalInfoSyncTask(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity_PersonalInformation.compressImage(activity.tempFile);
        MultipartUploader.uploadFile(activity.tempFile, null, "");
    }
}
