/*
 * Watches layout passes to detect the soft keyboard closing, then asks the car activity to verify
 * its entered count.
 */
package com.melravik.app;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melravik.app.config.AppConfig;

class SmartCarKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity_SmartCar activity;

    private final View rootView;

    SmartCarKeyboardListener(Activity_SmartCar activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    private boolean keyboardShown;

    @Override
    public void onGlobalLayout() {
        // A gap over 100 px between the window root and this view counts as the keyboard being up;
        // e.g. 1920 - 1100 = 820 gives true.
        boolean shown = rootView.getRootView().getHeight() - rootView.getHeight() > 100;
        if (keyboardShown && !shown) { // the keyboard just closed: re-check the entered count
            activity.changeCount(AppConfig.NumberChange.VERIFY);
        }
        keyboardShown = shown;
    }
}
