/*
 * Each click toggles the category popup: it closes if it is showing, and otherwise opens as a
 * dropdown anchored below the toolbar.
 */
package com.melravik.app;

import android.view.View;

class MessagePopupToggleListener implements View.OnClickListener {
    final Activity_Message activity;

    MessagePopupToggleListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryPopup.isShowing()) {
            activity.categoryPopup.dismiss();
        } else {
            activity.categoryPopup.showAsDropDown(activity.toolbar);
        }
    }
}
