/*
 * Toggles the category popup: a tap hides it while it is showing, and otherwise shows it as a
 * drop-down anchored to the toolbar.
 */
package com.melravik.app;

import android.view.View;

class DropdownToggleClickListener implements View.OnClickListener {
    final Activity_CategoryDetail detail;

    DropdownToggleClickListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.categoryPopup.isShowing()) {
            detail.categoryPopup.dismiss();
        } else {
            detail.categoryPopup.showAsDropDown(detail.toolbar);
        }
    }
}
