/*
 * Runs on a new thread after a WeChat success and posts PollRetryRunnable to mainHandler with no
 * delay, so queryPayCode runs on that handler's thread.
 */
package com.melravik.app;

class WxPayPollRunnable implements Runnable {
    final WxPayResultListener callback;

    WxPayPollRunnable(WxPayResultListener callback) {
        this.callback = callback;
    }

    public void run() {
        callback.parent.activity.mainHandler.postDelayed(
                new PollRetryRunnable(this), 0L);
    }
}
