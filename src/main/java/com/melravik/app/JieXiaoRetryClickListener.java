/*
 * Retry click for Activity_ProductJieXiao; the load that follows depends on the refresh listener
 * attached to refreshList.
 */
package com.melravik.app;

import android.view.View;

class JieXiaoRetryClickListener implements View.OnClickListener {
    private final Activity_ProductJieXiao activity;

    JieXiaoRetryClickListener(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry goes through refreshList.setRefreshing() instead of loading directly.
        activity.refreshList.setRefreshing();
    }
}
