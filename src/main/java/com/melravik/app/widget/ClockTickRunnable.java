/*
 * Runs one tick of a countdown clock and reposts itself at the next whole second of uptime. Each
 * tick updates the shown remaining time and calls the clock's listener for the five-minute
 * warning, for every tenth tick and for the finish.
 */
package com.melravik.app.widget;

import android.os.SystemClock;

class ClockTickRunnable implements Runnable {
    final CustomDigitalClock clock;
    
    ClockTickRunnable(CustomDigitalClock clock){
        this.clock = clock;
    }
    
    public void run()
    {
      // A paused clock returns before the repost below, so ticks stop until the runnable is posted
      // again.
      if (clock.paused) {
          return;
      }
      clock.tickCount += 1;
      long now = System.currentTimeMillis();
      
      // Compared in whole seconds, so the warning fires only on a tick that lands in the exact
      // second five minutes before the end.
      if(now/1000 == clock.endTime/1000 - 60 * 5) {
          clock.listener.onWarning();
      }

      if (clock.tickCount >= 10) {
          clock.listener.onPeriodic();
          clock.tickCount = 0;
      }

      // remainingSeconds is a static field, shared by all CustomDigitalClock instances.
      CustomDigitalClock.remainingSeconds = clock.endTime - now;
      // Truncated to whole seconds: 65,400 ms left gives 65, and 400 ms left gives 0, which takes
      // the finish branch.
      CustomDigitalClock.remainingSeconds = CustomDigitalClock.remainingSeconds / 1000;

      if (CustomDigitalClock.remainingSeconds == 0) {
          clock.setText("00:00");
          clock.listener.onFinish();
          clock.onDetachedFromWindow();
        } else if (CustomDigitalClock.remainingSeconds < 0) {
          clock.listener.onFinish();
          clock.onDetachedFromWindow();
        } else {
          clock.setText(CustomDigitalClock.formatTime(CustomDigitalClock.remainingSeconds));
        }

      clock.invalidate();
      long next = SystemClock.uptimeMillis();
      // Rounds up to the next second boundary: an uptime of 12,345 gives 13,000.
      next += 1000L - next % 1000L;
      clock.handler.postAtTime(clock.tickRunnable, next);
    }
  }
