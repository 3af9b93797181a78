package com.melravik.app;

import android.view.View;

/**
 * Retry button on the red packet list screen. It delegates to the refresh view.
 */
class MyRedpackageListRetryClickListener implements View.OnClickListener {
    final Activity_MyRedpackageList activity;

    MyRedpackageListRetryClickListener(Activity_MyRedpackageList activity_myredpackagelist) {
        this.activity = activity_myredpackagelist;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.refreshListView.setRefreshing();
    }
}
