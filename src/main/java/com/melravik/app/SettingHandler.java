/*
 * Updates the settings screen from messages: code 1001 shows cacheSize in cacheSizeView, then
 * every message is passed on to uiHandler.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    final Activity_setting settingActivity;

    SettingHandler(Activity_setting setting) {
        this.settingActivity = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1001:
                    settingActivity.cacheSizeView.setText(settingActivity.cacheSize);
                    break;
            }
        }
        // Runs even when the thread is interrupted and calls uiHandler directly on this thread,
        // without queuing the message again.
        settingActivity.uiHandler.handleMessage(msg);
        super.handleMessage(msg);
    }
}
