/*
 * Singleton that holds the tracking switch, the Activity lifecycle tracker, the uploader and a
 * sequence counter kept in shared preferences. Events passed to the track methods are dropped
 * while tracking is off; otherwise each is wrapped in an AppEvent, numbered and added to
 * AppEventQueue. init must run before enabled events are tracked, since it registers the lifecycle
 * callbacks and creates the counter. enable and disable are reached from FintopiaAnalytics,
 * usually driven by the server's sampling response.
 */
package com.selberio.statistics;

import android.app.Application;
import android.content.Context;

import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.SharedPreferenceUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

final class FintopiaAnalyticsManager {
    private boolean enabled = false;//是否打点, 默认false
    private Context context;//app上下文
    private ActivityLifecycleTracker lifecycleTracker;//activity 生命周期跟踪,自动触发
    private IStatisticsNetworkManager networkManager;
    private AtomicInteger sequenceNumber;//历史当前事件ID生产序列号


    private static class FintopiaAnalyticsManagerHolder {
        private static final FintopiaAnalyticsManager instance = new FintopiaAnalyticsManager();
    }

    static FintopiaAnalyticsManager getInstance() {
        return FintopiaAnalyticsManagerHolder.instance;
    }

    private FintopiaAnalyticsManager() {

    }

    void init(Context context) {
        this.context = context.getApplicationContext();
        this.registerLifecycleTracker();
        this.loadSequenceNumber();
    }

    private void registerLifecycleTracker() {
        // Registers only once, even if init runs again; the cast needs the application context to
        // be an Application.
        if (lifecycleTracker == null) {
            lifecycleTracker = new ActivityLifecycleTracker();
            ((Application) this.context).registerActivityLifecycleCallbacks(lifecycleTracker);
        }
    }

    private void loadSequenceNumber() {
        // Starts at 0 on a first run, otherwise continues from the saved value.
        int sn = SharedPreferenceUtils.getInt(context, "statistics_lib_sequence_number", 0);
        sequenceNumber = new AtomicInteger(sn);
    }

    void setNetworkManager(IStatisticsNetworkManager manager) {
        this.networkManager = manager;
        this.checkNetworkManager();
    }

    private void checkNetworkManager() {
        if (null == networkManager) {
            // Rejects a null uploader at once.
            throw new RuntimeException("networkManager must not null");
        }
    }

    Context getContext() {
        return context;
    }

    /**
     * 启动打点和采样
     */
    void enable() {
        this.enabled = true;
        if (lifecycleTracker != null) {
            lifecycleTracker.enable();
        }
        // Enabling also starts the config poll loop.
        DefaultStatisticsManager.getInstance().startSampling();
    }

    /**
     * 关闭打点和采样
     */
    void disable() {
        this.enabled = false;
        // Stops the queue and discards pending events, then pauses automatic page tracking; the
        // poll loop keeps running.
        AppEventQueue.stop();
        this.clearQueue();
        if (lifecycleTracker != null) {
            lifecycleTracker.disable();
        }
    }

    void trackEvent(JSONObject eventInfo) {
        if (!this.enabled) {
            return;
        }
        try {
            AppEvent event = new AppEvent(eventInfo);
            this.enqueueEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enqueueEvent(AppEvent appEvent) {
        appEvent.setSequenceNumber(this.nextSequenceNumber());
        this.storeEvent(appEvent);
    }

    private int nextSequenceNumber() {
        // getAndIncrement returns the old value. When that value is MAX_VALUE, the increment has
        // already wrapped to MIN_VALUE, so the counter is reset and the next event gets 0.
        int next = sequenceNumber.getAndIncrement();
        if (next == Integer.MAX_VALUE) {
            sequenceNumber.set(0);
        }
        return next;
    }

    void trackCustomEvent(JSONObject eventInfo) {
        if (!this.enabled) {
            return;
        }
        try {
            AppEvent event = new AppEvent(eventInfo);
            this.enqueueEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeEvent(AppEvent appEvent) {
        AppEventQueue.add(appEvent);
        Logger.getInstance().debug("eventInfo: " + appEvent.toString());
    }

    void  uploadEvents(List<AppEvent> appEvents, IUploadAppEventCallback callback) {
        // Does nothing if no uploader has been set.
        if (networkManager != null) {
            networkManager.uploadAppEvents(appEvents, callback);
        }
    }

    void clearQueue() {
        AppEventQueue.clear();
    }

    void saveSequenceNumber() {
        // Saves the current counter so numbering continues after a restart.
        SharedPreferenceUtils.putInt(context, "statistics_lib_sequence_number", this.sequenceNumber.get());
    }

}
