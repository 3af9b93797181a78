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
        // Stops the timer and closes the dialog, then passes cacheKey to FileUtils.clearHistory.
        activity.timer.stop();
        activity.dialog.dismiss();
        FileUtils.clearHistory(activity.context, activity.cacheKey);
    }
}
