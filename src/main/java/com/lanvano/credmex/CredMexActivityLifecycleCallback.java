/*
 * Tracks whether any activity of the app is started by counting onActivityStarted minus
 * onActivityStopped calls. It posts an AppVisibleStateEvent on the default EventBus when that
 * count moves from 0 to 1 (true) or from 1 back to 0 (false).
 */
package com.lanvano.credmex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvano.credmex.models.event.AppVisibleStateEvent;
import com.lanvano.supertoolkit.customtools.Logger;

import org.greenrobot.eventbus.EventBus;

public class CredMexActivityLifecycleCallback
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly; the constructor is private, so the application registers this single
     * instance.
     */
    public static CredMexActivityLifecycleCallback instance = new CredMexActivityLifecycleCallback();
    /**
     * Not synchronized; Android delivers these lifecycle callbacks on the main thread.
     */
    private int startedActivityCount = 0;

    private CredMexActivityLifecycleCallback() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the first started activity posts the visible
        // event.
        if(startedActivityCount==0){
            Logger.getInstance().print("----app in frontVisible----");
            EventBus.getDefault().post(new AppVisibleStateEvent(true));
        }
        ++startedActivityCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first, so the background event fires when the last started activity stops.
        --startedActivityCount;
        if(startedActivityCount==0){
            Logger.getInstance().print("----app in background----");
            EventBus.getDefault().post(new AppVisibleStateEvent(false));
        }
    }
}
