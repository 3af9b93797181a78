/*
 * Sets a LinearLayout's height to the device screen height after each global layout of
 * CommonActivity, only while the layout nearly fills its root view, and stores that height in
 * activity.screenHeight.
 */
package com.melravik.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melravik.app.util.DeviceUtil;

class CommonKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommonActivity activity;
    final LinearLayout layout;
    final View view;

    CommonKeyboardLayoutListener(CommonActivity activity, LinearLayout layout, View view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Pixel gap between root and layout, e.g. 1920 minus 1880 gives 40 and allows a resize,
        // while 1920 minus 1100 gives 820 and skips it.
        int heightDiff = layout.getRootView().getHeight() - layout.getHeight();
        // Only when the soft keyboard is not taking up space
        if (heightDiff < 150) {
            int screenHeight = DeviceUtil.getScreenHeight(activity);
            // The stored height stops repeats: setLayoutParams requests a new layout, this
            // listener runs again, and equal heights end the cycle.
            if (screenHeight != activity.screenHeight) {
                ViewGroup.LayoutParams linearParams = layout.getLayoutParams();
                activity.screenHeight = screenHeight;
                linearParams.height = screenHeight;
                layout.setLayoutParams(linearParams);
                ViewGroup.LayoutParams viewParams = view.getLayoutParams();
                // The child view is stretched to its parent so it tracks the layout's new height.
                viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(viewParams);
            }
        }
    }
}
