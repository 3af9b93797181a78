/*
 * Retry click that puts the pull-to-refresh list into its refreshing state rather than calling
 * loadPage itself.
 */
package com.melravik.app;

import android.view.View;

class MyRedpackageRetryClickListener implements View.OnClickListener {
    final Activity_MyRedpackage activity;

    MyRedpackageRetryClickListener(Activity_MyRedpackage activity_myredpackage) {
        this.activity = activity_myredpackage;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.refreshListView.setRefreshing();
    }
}
