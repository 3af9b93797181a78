/*
 * Schedules one pay-code query on the activity's mainHandler after retryDelay plus 2000 ms; for
 * example, a retryDelay of 1000 gives 3000 ms.
 */
package com.melravik.app;

class ResultPollRunnable implements Runnable {
    final Activity_Pay activity;

    ResultPollRunnable(Activity_Pay activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mainHandler.postDelayed(new ResultPollTask(this),
                activity.retryDelay + 2000);
    }
}
