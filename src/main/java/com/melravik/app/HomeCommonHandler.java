/*
 * Runs UI work for HomeCommonActivity from message codes: numbered dialogs, a toast of
 * loadingText, the refresh animation on menuItem, and loadingOverlay's progress and message. Codes
 * outside the switch reach only Handler's default handleMessage, which does nothing.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class HomeCommonHandler extends Handler {
    final HomeCommonActivity activity;

    HomeCommonHandler(HomeCommonActivity homeCommonActivity) {
        this.activity = homeCommonActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // No case runs while the current thread is flagged interrupted; the super call still does.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 105:
                    activity.showDialog(105);
                    break;
                case 3001:
                    activity.showToast(activity.loadingText);
                    break;
                case 3002:
                    // Removing first discards any managed dialog kept for id 3002, so showDialog
                    // creates it afresh.
                    activity.removeDialog(3002);
                    activity.showDialog(3002);
                    break;
                case 1000001:
                    activity.showDialog(100003);
                    // menuItem may be null; then only dialog 100003 appears and no animation
                    // starts.
                    if (activity.menuItem != null) {
                        activity.startRefreshAnimation(activity.menuItem);
                    }
                    break;
                case 1000002:
                    activity.removeDialog(100003);
                    // Exceptions from stopping the animation are printed and swallowed, so the
                    // message still completes.
                    try {
                        activity.stopRefreshAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1000006:
                    activity.loadingOverlay.showProgress();
                    break;
                case 1000007:
                    activity.loadingOverlay.hideProgress();
                    break;
                case 1000008:
                    activity.loadingOverlay.showMessage(activity.loadingText);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
