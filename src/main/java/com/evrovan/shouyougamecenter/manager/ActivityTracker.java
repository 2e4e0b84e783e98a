/*
 * Keeps one Activity reference in the shared instance from ActivityTrackerHolder. getActivity
 * returns whatever was set last, or null before any set call.
 */
package com.evrovan.shouyougamecenter.manager;

import android.app.Activity;

/**
 * 针对于当前activity的跟踪
 */

public class ActivityTracker {
    private Activity activity;

    ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return ActivityTrackerHolder.instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
