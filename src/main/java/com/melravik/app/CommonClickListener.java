/*
 * Click listener whose only action is calling onEmptyState on CommonActivity; the clicked view is
 * not examined.
 */
package com.melravik.app;

import android.view.View;

class CommonClickListener implements View.OnClickListener {
    final CommonActivity commonActivity;

    CommonClickListener(CommonActivity commonActivity) {
        this.commonActivity = commonActivity;
    }

    @Override
    public void onClick(View v) {
        commonActivity.onEmptyState();
    }
}
