package com.bravoza.lib.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.bravoza.lib.photopicker.PhotoPickerActivity;

/**
 * Opens PhotoPickerActivity; the chosen file paths come back in the result under
 * "SELECTED_PHOTOS" (ArrayList of String).
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * The most photos the user may choose; 1 returns as soon as one is tapped.
     */
    public void setPhotoCount(int photoCount) {
        this.putExtra(PhotoPickerActivity.MAX_COUNT, photoCount);
    }
}
