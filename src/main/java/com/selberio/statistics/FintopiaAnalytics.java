/*
 * Static entry point the host app uses to set up tracking, switch it on and off, tune the queue
 * and record events. setContext must run first: it stores the context and sets up
 * FintopiaAnalyticsManager, and initWithClient passes that stored context to
 * DefaultStatisticsManager.init, which calls getApplicationContext on it. Most calls forward to
 * FintopiaAnalyticsManager or to AppEventQueue.
 */
package com.selberio.statistics;

import android.app.Activity;
import android.content.Context;

import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.PageEventType;
import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.Utility;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class FintopiaAnalytics {
    private static Context context;
    /**
     * Resolved when this class loads, so every call shares the one manager.
     */
    private static FintopiaAnalyticsManager manager = FintopiaAnalyticsManager.getInstance();

    public static void setContext(Context context) {
        FintopiaAnalytics.context = context;
        manager.init(context);
    }

    public static void initWithClient(OkHttpClient client) {
        Utility.checkNotEmpty(StatisticsConfig.statisticsDomain, "请配置域名");
        Utility.checkNotEmpty(StatisticsConfig.statisticsSampleConfigUrl, "请配置获取配置参数的接口地址");
        Utility.checkNotEmpty(StatisticsConfig.statisticsUploadUrl, "请配置上传数据的接口地址");
        Utility.checkNotEmpty(StatisticsConfig.country, "请配置Country参数");
        DefaultStatisticsManager.getInstance().init(context, client);
    }

    /**
     * Called by DefaultStatisticsManager.init with its uploader; a null argument makes the manager
     * throw.
     */
    public static void setNetworkManager(IStatisticsNetworkManager manager_) {
        manager.setNetworkManager(manager_);
    }

    /**
     * 启动
     */
    public static void enable() {
        // Also starts the sampling loop; disable does not stop that loop.
        manager.enable();
    }

    /**
     * 停止
     */
    public static void disable() {
        manager.disable();
    }


    /**
     * These two are normally set from the server's sampling response by DefaultStatisticsManager.
     */
    public static void setFlushInterval(int seconds) {
        AppEventQueue.setFlushInterval(seconds);
    }


    public static void setMaxQueueSize(int size) {
        AppEventQueue.setMaxQueueSize(size);
    }

    /**
     * 手动触发打点事件,将数据传入,转成事件实例后再放进队列
     */
    public static void trackEvent(JSONObject eventInfo) {
        manager.trackEvent(eventInfo);
    }

    public static void trackCustomEvent(JSONObject eventInfo) {
        // Takes the same path in the manager as trackEvent.
        manager.trackCustomEvent(eventInfo);
    }

    public static void trackPageResume(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_RESUME);
    }

    public static void trackPagePause(Activity activity) {
        AutoTrackHelper.trackPage(activity, PageEventType.ON_PAUSE);
    }

    /**
     * 手动上传打点事件
     */
    public static void flush() {
        AppEventQueue.flush();
    }

    public static void setDebugMode(boolean isOpen){
        Logger.getInstance().setDebugMode(isOpen);
    }

}
