/*
 * Handles the refresh timer message: what 1000 reloads the newest list and cancels the pending
 * timer, and any other code is ignored.
 */
package com.melravik.app.homePage;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final HomePageController controller;

    TimerHandler(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returns without handling the message when the looper thread is interrupted.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        super.handleMessage(msg);
        switch (msg.what) {
            // 倒计时结束，重新加载最新揭晓列表
            case 1000:
                controller.loadNewest();
                // Leaves no timer pending; the next one is armed only when ProductListHandler
                // succeeds.
                controller.cancelRefresh();
                break;


            default:
                break;
        }
    }
}
