/*
 * Retry button handler: shows the loading view and calls loadPage(0) without checking isLoading,
 * so each click starts a request.
 */
package com.melravik.app;

import android.view.View;

class CannotRetryClickListener implements View.OnClickListener {
    final Activity_MyRedpackage_Cannot activity;

    CannotRetryClickListener(Activity_MyRedpackage_Cannot activity_myredpackage_cannot) {
        this.activity = activity_myredpackage_cannot;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.showLoading();
        this.activity.loadPage(0);
    }
}
