/*
 * Touch listener that closes cartPopup while it is showing and then sets the activity's reference
 * to null, so later checks see no popup. Returning false leaves the touch to other handlers.
 */
package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;

class ProductDetailPopupDismissTouchListener implements View.OnTouchListener {

    final Activity_ProductDetail activity;

    ProductDetailPopupDismissTouchListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.cartPopup != null && activity.cartPopup.isShowing()) {
            activity.cartPopup.dismiss();
            activity.cartPopup = null;
        }

        return false;
    }
}
