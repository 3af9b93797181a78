/*
 * Checks the post form before submitting it. Content that is empty once trimmed, or no selected
 * image paths, gets a toast, and submitPost runs only when both checks pass.
 */
package com.melravik.app;

import android.view.View;

class ShaiDanAddSubmitClick implements View.OnClickListener {
    final Activity_ShaiDan_Add activity;

    ShaiDanAddSubmitClick(Activity_ShaiDan_Add activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contentEdit.getText().toString().trim().length() <= 0) {
            activity.showToast("内容不能为空");
        } else if (activity.selectedPaths.size() < 1) {
            activity.showToast("请先上传图片");
        } else {
            activity.submitPost();
        }
    }
}
