/*
 * A click puts the pull-to-refresh list into its refreshing state, as if the user had pulled it
 * down.
 */
package com.melravik.app;

import android.view.View;

class MessageRefreshClickListener implements View.OnClickListener {
    final Activity_Message activity;

    MessageRefreshClickListener(Activity_Message activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshList.setRefreshing();
    }
}
