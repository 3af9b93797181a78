/*
 * Photo-grid callbacks for Activity_ShaiDan_Add. The add tile opens ImagesSelectorActivity and a
 * photo tile opens PhotoPreviewActivity. Both are given activity.selectedPaths and started for a
 * result. Request code 1 marks the selector's result and code 2 the preview's.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.adapter.PhotoAdapter2;
import com.melravik.app.view.photopicker.ImagesSelectorActivity;
import com.melravik.app.view.photopicker.PhotoPreviewActivity;

class ShaiDanAddPickerListener implements PhotoAdapter2.OnPhotoClickListener {
    final Activity_ShaiDan_Add activity;

    ShaiDanAddPickerListener(Activity_ShaiDan_Add activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(activity, ImagesSelectorActivity.class);
        // The selector allows up to 9 images, has a minimum size of 100 * 1000 (100,000) and shows
        // the camera, and the current paths are passed as its initial selection.
        intent.putExtra("selector_max_image_number", 9);
        intent.putExtra("selector_min_image_size", 100 * 1000);
        intent.putExtra("selector_show_camera", true);
        intent.putStringArrayListExtra("selector_initial_selected_list", activity.selectedPaths);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onPhotoClick(int position) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        // current_item is the tapped position, given together with the same selectedPaths list
        // under "photos".
        intent.putExtra("current_item", position);
        intent.putExtra("photos", activity.selectedPaths);
        intent.putExtra("show_delete", true);
        activity.startActivityForResult(intent, 2);

    }
}
