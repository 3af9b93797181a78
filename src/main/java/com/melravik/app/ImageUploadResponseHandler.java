/*
 * Handles the server reply for one image in a chain of uploads that runs one image at a time,
 * reaching the screen through task.task.activity. It updates the progress views while bytes are
 * sent. On a "200" reply it keeps the returned VOImage, then either sends the whole post through
 * sendShaidan or moves currentIndex on and calls startUpload for the next image. The activity
 * fields currentIndex, totalCount, uploadedCount and images are shared with that chain. Any
 * failure stops the chain, closes uploadDialog and makes the publish button clickable again.
 */
package com.melravik.app;

import android.text.TextUtils;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOImage;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.math.BigDecimal;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadResponseHandler extends JsonHttpResponseHandler {
    final ImageUploadRunnable task;

    ImageUploadResponseHandler(ImageUploadRunnable task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        // The counter is 1-based: with currentIndex 0 and totalCount 3 it reads "1/3".
        task.task.activity.filesText.setText((task.task.activity.currentIndex + 1) + "/" + task.task.activity.totalCount);
        super.onStart();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        double written = bytesWritten;
        double total = totalSize;
        // Bytes are turned into megabytes with 1000-based units and rounded half-up to two
        // decimals, so 1,534,000 bytes shows as 1.53.
        double hasUpload = new BigDecimal(written / 1000 / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double perSize = new BigDecimal(total / 1000 / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        task.task.activity.uploadKbText.setText((hasUpload) + "M" + "/" + (perSize) + "M");
        // The percent is cut off, not rounded: 1,534,000 of 2,000,000 bytes gives 76.7, shown as
        // "76%".
        int per = (int) (written / total * 100.0);
        task.task.activity.percentText.setText(per + "%");
        // The same percentage is computed again, multiplying first, and given to the progress bar.
        int perInt = (int) (written * 100.0 / total);
        task.task.activity.progressBar.setProgress(perInt);
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        // Only resultCode "200" moves the chain on; any other code shows resultMessage and ends
        // the upload with the dialog closed.
        if (baseResponse.resultCode.equals("200")) {
            try {
                String json = response.get("data").toString();
                VOImage o = new Gson().fromJson(json, VOImage.class);
                // A reply without a file_path is not kept, but the chain still advances, so
                // uploadedCount can end up below totalCount.
                if (!TextUtils.isEmpty(o.file_path)) {
                    task.task.activity.uploadedCount++;
                    task.task.activity.images.add(o);
                }
                // currentIndex is 0-based, so the last image has index totalCount - 1. With 3
                // images, index 2 triggers sendShaidan, while indexes 0 and 1 start the next
                // upload.
                if (task.task.activity.currentIndex == task.task.activity.totalCount - 1) {
                    task.task.activity.uploadDialog.dismiss();
                    task.task.activity.sendShaidan();
                } else {
                    task.task.activity.currentIndex++;
                    task.task.activity.startUpload();
                }
            } catch (JSONException e) {
                task.task.activity.showToast(e.getMessage());
                task.task.activity.uploadDialog.dismiss();
                e.printStackTrace();
            }
        } else {
            task.task.activity.showToast(baseResponse.resultMessage);
            task.task.activity.uploadDialog.dismiss();
        }
        // This runs after every JSON reply, whichever branch ran above.
        task.task.activity.publishButton.setClickable(true);
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failed upload leaves currentIndex where it was, so a retry starts again at the same
        // image.
        task.task.activity.showToast("上传失败,请重试");
        task.task.activity.uploadDialog.dismiss();
        task.task.activity.publishButton.setClickable(true);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // On this non-JSON failure path the raw response text is added to the end of the toast.
        task.task.activity.showToast("上传失败,请重试" + responseString);
        task.task.activity.uploadDialog.dismiss();
        task.task.activity.publishButton.setClickable(true);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
