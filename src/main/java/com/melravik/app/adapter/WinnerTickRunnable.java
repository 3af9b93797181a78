/*
 * Per-second ticker: while the adapter is running, it adds one to the shared elapsedSeconds and
 * reposts itself 1000 ms later.
 */
package com.melravik.app.adapter;

class WinnerTickRunnable implements Runnable {
  final WinnerListAdapter adapter;

  WinnerTickRunnable(WinnerListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    if (adapter.running) {
      WinnerListAdapter.elapsedSeconds = 1 + WinnerListAdapter.elapsedSeconds;
      adapter.handler.postDelayed(adapter.tickRunnable, 1000L);
    }
  }
}
