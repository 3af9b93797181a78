/*
 * A touch on the attached view closes the popup if it is showing, restores full window alpha and
 * clears FLAG_DIM_BEHIND. Returning false lets the view handle the touch as well.
 */
package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupTouchDismissListener implements View.OnTouchListener {
    private final Activity_ProductDetail activity;
    private final PopupWindow popupWindow;

    PopupTouchDismissListener(Activity_ProductDetail activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The isShowing check makes the rest of the gesture, such as its move and up events, do
        // nothing once the popup is gone.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return false;
    }
}
