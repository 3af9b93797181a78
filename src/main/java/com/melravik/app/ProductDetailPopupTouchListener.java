/*
 * Acts only when the popup is non-null and still showing, so touches after it closes leave the
 * window alone. It then sets window alpha to 1.0, clears FLAG_DIM_BEHIND, and returns false so the
 * touch still reaches the view.
 */
package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dismisses the popup on touch and restores the window's dimming.
 */
class ProductDetailPopupTouchListener implements View.OnTouchListener {

    final Activity_ProductDetail activity;

    final PopupWindow popupWindow;

    ProductDetailPopupTouchListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return false;
    }
}
