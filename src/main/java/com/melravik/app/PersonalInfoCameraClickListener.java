package com.melravik.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * "拍照" in the avatar popup: the camera writes the photo to tempFile; request code 2 then crops it.
 */
class PersonalInfoCameraClickListener implements View.OnClickListener {

    final Activity_PersonalInformation activity;

    PersonalInfoCameraClickListener(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupLayout.clearAnimation();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempFile));
        activity.startActivityForResult(intent, 2);
    }
}
