package com.melravik.app;

import android.view.View;

import com.bravoza.lib.photopicker.utils.PhotoPickerIntent;

/**
 * "从相册选择" in the avatar popup: the same one-photo picker as the avatar row (request code 1).
 */
class PersonalInfoPhotoClickListener implements View.OnClickListener {

    final Activity_PersonalInformation activity;

    PersonalInfoPhotoClickListener(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupLayout.clearAnimation();
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setPhotoCount(1);
        activity.startActivityForResult(intent, 1);
    }
}
