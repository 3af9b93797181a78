/*
 * Calls queryPayCode on the pay screen reached through the WeChat polling chain.
 */
package com.melravik.app;

class PollRetryRunnable implements Runnable {
    final WxPayPollRunnable task;

    PollRetryRunnable(WxPayPollRunnable task) {
        this.task = task;
    }

    public void run() {
        task.callback.parent.activity.queryPayCode();
    }
}
