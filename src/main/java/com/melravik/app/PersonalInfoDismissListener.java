/*
 * Same two steps as the cancel listener: a click dismisses popupWindow and then clears the
 * animation on popupLayout.
 */
package com.melravik.app;

import android.view.View;

class PersonalInfoDismissListener implements View.OnClickListener {

    final Activity_PersonalInformation activity;

    PersonalInfoDismissListener(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupLayout.clearAnimation();
    }
}
