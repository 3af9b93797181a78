/*
 * Sizes a LinearLayout to the device screen height after each global layout of
 * CommonFragmentActivity, but only while the layout fills nearly all of its root view, caching
 * that height in titleBarHeight.
 */
package com.melravik.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melravik.app.util.DeviceUtil;

class CommonFragmentKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommonFragmentActivity activity;
    final LinearLayout layout;
    final View view;

    CommonFragmentKeyboardLayoutListener(CommonFragmentActivity activity, LinearLayout layout, View view) {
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
            // Comparing with the cached height limits the resize to once per height change;
            // setLayoutParams triggers another layout, which calls this listener again and finds
            // the heights equal.
            if (screenHeight != activity.titleBarHeight) {
                ViewGroup.LayoutParams linearParams = layout.getLayoutParams();
                activity.titleBarHeight = screenHeight;
                linearParams.height = screenHeight;
                layout.setLayoutParams(linearParams);
                ViewGroup.LayoutParams viewParams = view.getLayoutParams();
                // The inner view fills its parent so it follows the layout's new height.
                viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(viewParams);
            }
        }
    }
}
