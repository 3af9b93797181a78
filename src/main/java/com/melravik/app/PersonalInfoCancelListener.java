/*
 * On a click, dismisses the activity's popupWindow, then clears any animation still attached to
 * popupLayout so it stops running.
 */
package com.melravik.app;

import android.view.View;

class PersonalInfoCancelListener implements View.OnClickListener {

    final Activity_PersonalInformation activity;

    PersonalInfoCancelListener(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupLayout.clearAnimation();
    }
}
