/*
 * On the back key, closes the given popup and undoes the window dimming by setting alpha back to
 * 1.0 and clearing FLAG_DIM_BEHIND. Returning false leaves the key event unconsumed, so other
 * handlers still receive back.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupKeyDismissListener implements View.OnKeyListener {
    private final Activity_ProductDetail activity;
    private final PopupWindow popupWindow;

    PopupKeyDismissListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // There is no check on the event action, so this runs for both the down and the up event
        // of one press; isShowing is not tested either.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != popupWindow) {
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
