package com.valvilor.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the BaseZenMenActivity instances that are created and not yet destroyed, oldest first.
 */
class ActivityTracker {

    static final List<Activity> activities = new ArrayList<Activity>();

    static void onActivityCreated(Activity activity) {
        activities.add(activity);
    }

    static void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
