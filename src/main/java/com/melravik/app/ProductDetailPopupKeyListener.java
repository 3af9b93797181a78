/*
 * Holds the PopupWindow it is given and reacts only to KEYCODE_BACK. After dismissing the popup,
 * it sets window alpha back to 1.0 and clears FLAG_DIM_BEHIND. A null popup leaves the back key
 * untouched here. It always returns false, so back handling continues after the popup closes.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dismisses the popup on the back key and restores the window's dimming.
 */
class ProductDetailPopupKeyListener implements View.OnKeyListener {

    final Activity_ProductDetail activity;

    final PopupWindow popupWindow;

    ProductDetailPopupKeyListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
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
