/*
 * Runs UI work for CommonActivity from message codes: numbered dialogs, a toast of defaultMessage,
 * the refresh animation on refreshMenuItem, and loadingView's progress and message. Codes outside
 * the switch reach only Handler's default handleMessage, which does nothing.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class CommonHandler extends Handler {
    final CommonActivity commonActivity;

    CommonHandler(CommonActivity commonActivity) {
        this.commonActivity = commonActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A current thread flagged interrupted skips every case; super.handleMessage still runs
        // afterwards.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 105:
                    commonActivity.showDialog(105);
                    break;
                case 3001:
                    commonActivity.showToast(commonActivity.defaultMessage);
                    break;
                case 3002:
                    // Removing before showing drops any managed dialog kept for id 3002, so it is
                    // built again rather than reused.
                    commonActivity.removeDialog(3002);
                    commonActivity.showDialog(3002);
                    break;
                case 1000001:
                    commonActivity.showDialog(100003);
                    // refreshMenuItem can be null; then only dialog 100003 is shown and the
                    // animation is left alone.
                    if (commonActivity.refreshMenuItem != null) {
                        commonActivity.startRefreshAnimation(commonActivity.refreshMenuItem);
                    }
                    break;
                case 1000002:
                    commonActivity.removeDialog(100003);
                    // A failure while stopping the animation is printed and swallowed, so dialog
                    // 100003 stays removed and the message completes.
                    try {
                        commonActivity.stopRefreshAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1000006:
                    commonActivity.loadingView.showProgress();
                    break;
                case 1000007:
                    commonActivity.loadingView.hideProgress();
                    break;
                case 1000008:
                    commonActivity.loadingView.showMessage(commonActivity.defaultMessage);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
