/*
 * Click listener that re-issues the category request through the category activity's
 * loadCategories.
 */
package com.melravik.app;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final Activity_Category activity;

    CategoryRetryClickListener(Activity_Category activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCategories();
    }
}
