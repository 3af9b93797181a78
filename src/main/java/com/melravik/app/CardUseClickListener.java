package com.melravik.app;

import android.view.View;

import com.melravik.app.util.FileUtils;

class CardUseClickListener implements View.OnClickListener {

    final Activity_CardUse activity;

    CardUseClickListener(Activity_CardUse cardUseActivity){
        activity = cardUseActivity;
    }

    @Override
    public void onClick(View view) {
        // Closes the history popup, then clears the history of this virtualType.
        activity.historyPopup.dismiss();
        FileUtils.clearHistory(activity.context, activity.virtualType);
    }
}
