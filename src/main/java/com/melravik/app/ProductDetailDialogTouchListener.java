/*
 * Touch listener that closes the given popup and then restores full window alpha and clears
 * FLAG_DIM_BEHIND. Returning false leaves the touch unconsumed, so the view underneath still
 * receives it.
 */
package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup touch listener.
 */
class ProductDetailDialogTouchListener implements View.OnTouchListener {

    final Activity_ProductDetail activity;

    final PopupWindow popupWindow;

    ProductDetailDialogTouchListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The isShowing check keeps later touches, after the popup has closed, from redoing the
        // window reset.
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
