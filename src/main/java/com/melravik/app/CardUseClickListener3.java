/*
 * Submit handler for Activity_CardUse that checks which option box is ticked before calling
 * submitMobile.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.util.ToastUtil;

class CardUseClickListener3 implements View.OnClickListener {
    final Activity_CardUse activity;

    CardUseClickListener3(Activity_CardUse activity_cardUse) {
        this.activity = activity_cardUse;
    }

    @Override
    public void onClick(View v) {
        if (activity.thingsCheck.isChecked()) {
            activity.inputLength = activity.inputEdit.getText().toString().trim().length();
            // With thingsCheck ticked, only a trimmed input of exactly 11 characters is submitted;
            // " 13800000000 " trims to 11, while "138 0000 0000" stays 13 and shows a toast.
            if (activity.inputLength != 11) {
                ToastUtil.show(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            } else {
                activity.submitMobile();
            }
        }
        // This test is independent of the one above and submits without any length check.
        if (activity.duobaobiCheck.isChecked()) {
            activity.submitMobile();
        }
    }
}
