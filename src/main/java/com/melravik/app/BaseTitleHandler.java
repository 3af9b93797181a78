/*
 * Turns message codes into UI work on BaseTitleFragmentActivity: showing or rebuilding numbered
 * dialogs, starting and stopping the refresh animation, and driving loadingView with
 * loadingMessage. Codes outside the switch reach only Handler's default handleMessage, which does
 * nothing.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class BaseTitleHandler extends Handler {
    final BaseTitleFragmentActivity activity;

    BaseTitleHandler(BaseTitleFragmentActivity baseTitleFragmentActivity) {
        this.activity = baseTitleFragmentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the current thread is flagged interrupted every case is skipped, though
        // super.handleMessage still runs.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 105:
                    activity.showDialog(105);
                    break;
                case 3001:
                    activity.showLoadingMessage(activity.loadingMessage);
                    break;
                case 3002:
                    // Removing first drops any managed dialog kept under id 3002, so showDialog
                    // builds it anew instead of reusing the old instance.
                    activity.removeDialog(3002);
                    activity.showDialog(3002);
                    break;
                case 1000001:
                    activity.showDialog(100003);
                    // refreshMenuItem can be null; then only dialog 100003 is shown and no
                    // animation starts.
                    if (activity.refreshMenuItem != null) {
                        activity.startRefreshAnimation(activity.refreshMenuItem);
                    }
                    break;
                case 1000002:
                    activity.removeDialog(100003);
                    // Any exception from stopRefresh is printed and swallowed, so the dialog
                    // removal above stands and the message completes.
                    try {
                        activity.stopRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1000006:
                    activity.loadingView.startLoading();
                    break;
                case 1000007:
                    activity.loadingView.stopLoading();
                    break;
                case 1000008:
                    activity.loadingView.showMessage(activity.loadingMessage);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
