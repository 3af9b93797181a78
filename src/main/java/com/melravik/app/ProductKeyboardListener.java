/*
 * Watches layout changes on the product screen to detect when the soft keyboard is closed, and
 * then verifies the entered count again.
 */
package com.melravik.app;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melravik.app.config.AppConfig;

class ProductKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity_ProductDetail activity;

    private final View rootView;

    ProductKeyboardListener(Activity_ProductDetail activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // heightDiff is the full window height minus rootView's height; for example, 1920 and 1800
        // give 120, which counts as keyboard shown, while 1920 and 1900 give 20. This runs on
        // every layout pass, so VERIFY repeats while the keyboard stays hidden.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff <= 100) { // keyboard hidden: re-check the entered count
            activity.changeCount(AppConfig.NumberChange.VERIFY);
        }
    }
}
