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

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff <= 100) { // keyboard hidden: re-check the entered count
            activity.changeCount(AppConfig.NumberChange.VERIFY);
        }
    }
}
