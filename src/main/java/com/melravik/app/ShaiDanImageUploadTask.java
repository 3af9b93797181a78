/*
 * Prepares the image at selectedPaths[currentIndex] for upload and then posts an
 * ImageUploadRunnable to activity.uiHandler. It decodes the file, downsamples it through the
 * activity and rotates it by the degree read from the file. The result is saved as
 * upload_temp.JPEG under FileUtils.savePath and attached to params as "Filedata".
 */
package com.melravik.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melravik.app.util.ImageUtils;
import com.king.photo.util.FileUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

class ShaiDanImageUploadTask implements Runnable {
    final Activity_ShaiDan_Add activity;
    final RequestParams params;
    final String path;

    ShaiDanImageUploadTask(Activity_ShaiDan_Add activity, RequestParams params, String path) {
        this.activity = activity;
        this.params = params;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // An index past the end of selectedPaths shows an alert and returns before anything is
            // posted, so the upload chain stops here.
            if (activity.currentIndex >= activity.selectedPaths.size()) {
                activity.showAlert("提示", "上传存在问题");
                return;
            }
            String uploadFileName = activity.selectedPaths.get(activity.currentIndex);
            Bitmap photo = BitmapFactory.decodeFile(uploadFileName);
            Bitmap smallBitmap;
            // The rotation is read from the original file path, because the decoded and
            // downsampled bitmaps are not files.
            int rotation = ImageUtils.readPictureDegree(uploadFileName);
            smallBitmap = activity.downsampleBitmap(photo);
            Bitmap finalBitmap = ImageUtils.rotateBitmap(smallBitmap, smallBitmap.getWidth(), smallBitmap.getWidth(), rotation);
            // Every image is written to the same upload_temp file, so each one overwrites the
            // last; the chain only starts the next image after the reply for the previous one.
            FileUtils.saveBitmap(finalBitmap, "upload_temp");
            String fileName = "upload_temp";
            File uploadFile = new File(FileUtils.savePath + fileName + ".JPEG");
            params.put("Filedata", uploadFile);
            // Only the saved file is uploaded, so the bitmap can be recycled once the file is
            // attached.
            if (!finalBitmap.isRecycled()) {
                finalBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Only the network call is handed to uiHandler; the decoding above runs on whatever thread
        // runs this task.
        activity.uiHandler.post(new ImageUploadRunnable(this));
    }
}
