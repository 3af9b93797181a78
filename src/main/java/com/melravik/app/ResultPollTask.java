/*
 * Runs the delayed query queued by ResultPollRunnable by calling queryPayCode on its activity.
 */
package com.melravik.app;

class ResultPollTask implements Runnable {
    final ResultPollRunnable poller;

    ResultPollTask(ResultPollRunnable poller) {
        this.poller = poller;
    }

    public void run() {
        poller.activity.queryPayCode();
    }
}
