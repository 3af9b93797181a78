/*
 * Click handler that starts a search on Activity_Search by calling doSearch, whichever view was
 * clicked.
 */
package com.melravik.app;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final Activity_Search activity;

    SearchButtonClickListener(Activity_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.doSearch();
    }
}
