/*
 * Activity base that reports its creation and destruction to ActivityTracker while
 * analyticsEnabled is true; a subclass can turn the flag off before calling super.onCreate.
 */
package com.valvilor.common;

import android.app.Activity;
import android.os.Bundle;

public class BaseZenMenActivity extends Activity {

    protected boolean analyticsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (analyticsEnabled) {
            ActivityTracker.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analyticsEnabled) {
            ActivityTracker.onActivityDestroyed(this);
        }
    }
}
