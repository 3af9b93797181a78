package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;

class BrowserTouchListener implements View.OnTouchListener {
    final BrowserActivity_NoFragment browserActivity;

    BrowserTouchListener(BrowserActivity_NoFragment activity) {
        this.browserActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every release updates timestamp, so a run of quick taps keeps being swallowed.
        // Returning false passes other taps on.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long millis = System.currentTimeMillis();
            // Consume a second tap that follows within 400 ms
            if ((millis - browserActivity.timestamp) < 400L) {
                browserActivity.timestamp = millis;
                return true;
            }
            browserActivity.timestamp = millis;
        }
        return false;
    }
}
