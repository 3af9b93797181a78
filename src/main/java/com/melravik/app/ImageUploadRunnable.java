/*
 * Runs on activity.uiHandler after the image file is ready. It sets the status label, then uploads
 * task.params to task.path, with ImageUploadResponseHandler receiving the reply.
 */
package com.melravik.app;

import com.melravik.app.net.ImageUploader;

class ImageUploadRunnable implements Runnable {
    final ShaiDanImageUploadTask task;

    ImageUploadRunnable(ShaiDanImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.fileNameText.setText("正在上传图片中");
        ImageUploader.upload(task.path, task.params, new ImageUploadResponseHandler(this));
    }
}
