/*
 * Wraps a call to b() on the given task object as a Runnable, so it can be posted or run later.
 */
package com.melravik.app;

class CommonRunnableTask implements Runnable {
    final CommonActivity activity;
    final b.a.a.a_2 task;

    CommonRunnableTask(CommonActivity commonActivity, b.a.a.a_2 task) {
        this.activity = commonActivity;
        this.task = task;
    }

    @Override
    public void run() {
        task.b();
    }
}
