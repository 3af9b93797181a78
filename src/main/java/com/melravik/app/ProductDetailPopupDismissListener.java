/*
 * Hides the soft keyboard through the activity whenever the popup it is attached to closes, by any
 * route.
 */
package com.melravik.app;

import android.widget.PopupWindow;

class ProductDetailPopupDismissListener implements PopupWindow.OnDismissListener {

    final Activity_ProductDetail activity;

    ProductDetailPopupDismissListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hideKeyboard();
    }
}
