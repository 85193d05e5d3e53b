package com.selberio.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selberio.statistics.models.PageEventType;

/**
 * Tracks each activity's resume and pause as page events while enabled. Sampling pauses (with a
 * flush) when the app goes to the background and resumes when it comes back.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private volatile boolean enabled;
    private int startedActivities;

    void enable() {
        enabled = true;
    }

    void disable() {
        enabled = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            DefaultStatisticsManager.getInstance().resume();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (enabled) {
            AutoTrackHelper.trackPage(activity, PageEventType.ON_RESUME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (enabled) {
            AutoTrackHelper.trackPage(activity, PageEventType.ON_PAUSE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            DefaultStatisticsManager.getInstance().pause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
