/*
 * When run, passes the fragment's refreshHandler and the value 1000 to the fragment's own
 * sendMessage.
 */
package com.melravik.app.fragment;

class DelayedLoadRunnable implements Runnable {
    final Activity_Tab2.IndexFragment fragment;
    DelayedLoadRunnable(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void run() {
        fragment.sendMessage(fragment.refreshHandler, 1000);
    }
}
