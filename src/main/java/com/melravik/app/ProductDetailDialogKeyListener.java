/*
 * Back-key listener for a popup over the product page. It dismisses the given PopupWindow, sets
 * the window alpha back to 1.0 and clears FLAG_DIM_BEHIND to undo the dimming. It always returns
 * false, so the back key is not consumed and still reaches other handlers after the popup closes.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup key listener.
 */
class ProductDetailDialogKeyListener implements View.OnKeyListener {

    final Activity_ProductDetail activity;

    final PopupWindow popupWindow;

    ProductDetailDialogKeyListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return false;
    }
}
