/*
 * Runs a one-second tick that reschedules itself while the owning adapter's running flag is set,
 * adding one each time to a static elapsed-seconds counter shared by every CountdownListAdapter.
 */
package com.melravik.app.adapter;

class CounterTicker implements Runnable {
    final CountdownListAdapter owner;

    CounterTicker(CountdownListAdapter countdownlistadapter) {
        owner = countdownlistadapter;
    }

    @Override
    public void run() {
        // Once running is cleared, no further post is made, so the chain stops after the current
        // tick.
        if (owner.running) {
            CountdownListAdapter.elapsedSeconds++;
            owner.handler.postDelayed(owner.tickRunnable, 1000L);
            return;
        } else {
            return;
        }
    }
}
