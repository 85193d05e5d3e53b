/*
 * Runs a polling loop on a single-thread scheduler that fetches a sampling config from the server,
 * and supplies the uploader that sends queued events. startSampling arms the loop. Each config
 * response stores the sample id in memory and shared preferences, switches FintopiaAnalytics on or
 * off with the server's flush interval and queue cap, and may restart the loop at a new period.
 * init must run first: scheduleAsync and cancelPoll return early until it has. The inner network
 * manager is handed to FintopiaAnalytics at init and posts event batches synchronously, reporting
 * failures to the third-party reporter and the logger.
 */
package com.selberio.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvano.bananalibrary.net.DefaultObserver;
import com.lanvano.bananalibrary.net.IBananaRetrofitApiHelper;
import com.selberio.statistics.infrastructure.StatisticsConfig;
import com.selberio.statistics.models.SampledResponse;
import com.selberio.statistics.models.StatisticsBaseResponse;
import com.selberio.statistics.net.IStatisticsNetworkManager;
import com.selberio.statistics.net.IStatisticsRetrofitApiHelper;
import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.net.StatisticsRetrofitApiHelper;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.SharedPreferenceUtils;
import com.selberio.statistics.utils.StatisticsThirdEventReporter;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class DefaultStatisticsManager {
    private boolean initialized;
    private Context context;
    private String sampleId;//当前采样ID，上次拉去配置接口返回的sampleId
    private int sampleInterval;//采样接口轮询周期，上次拉去配置接口返回设置的sampleIntervalSeconds

    /**
     * One thread runs both the deferred schedulePoll calls and the periodic poll task, so they
     * never overlap.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * A non-null value means a loop is scheduled; scheduleAsync and schedulePoll both refuse to
     * add a second loop while it is set, and cancelPoll clears it.
     */
    private ScheduledFuture pollFuture;
    /**
     * Written on callers' threads and read inside schedulePoll on the executor thread, hence
     * volatile.
     */
    private volatile boolean sampling;//是否处于轮询状态
    private final Runnable pollTask = () -> pollSampleConfig();

    /**
     * Never set back to true, so the first-enable flush happens once for the life of this
     * singleton.
     */
    private boolean pendingStart = true;//为true时，第一次返回开启采样后上传一次队列，之后置为false

    private IBananaRetrofitApiHelper<IStatisticsRetrofitApiHelper> retrofitApiHelper;//用于拉取配置接口请求请求，以及上传日志请求
    private IStatisticsNetworkManager networkManager;//日志上传接口请求Manager

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class DefaultStatisticsManagerHolder {
        private static final DefaultStatisticsManager instance = new DefaultStatisticsManager();
    }

    public static DefaultStatisticsManager getInstance() {
        return DefaultStatisticsManagerHolder.instance;
    }

    /**
     * The uploader is built here so it already exists when init passes it to FintopiaAnalytics.
     */
    private DefaultStatisticsManager() {
        this.networkManager = new DefaultStatisticsNetworkManager();
    }

    public void init(Context context, OkHttpClient client) {
        // Keeps the application context, since this singleton outlives any Activity; a null
        // context fails here.
        this.context = context.getApplicationContext();
        this.retrofitApiHelper = new StatisticsRetrofitApiHelper(client);
        // FintopiaAnalyticsManager.setNetworkManager throws on null, but this field is always set
        // by the constructor.
        FintopiaAnalytics.setNetworkManager(networkManager);
        this.initialized = true;
    }

    /**
     * 开始日志调度
     */
    void startSampling() {//开始接口轮询
        // The first poll runs at once, then at the last period the server returned, or every 90
        // seconds if none has been returned yet.
        this.sampling = true;
        this.scheduleAsync(0, this.sampleInterval > 0 ? this.sampleInterval : 90);
    }

    /**
     * 结束日志调度
     */
    void stopSampling() {//结束接口轮询
        // Queued events are flushed before the flag drops and the loop is cancelled.
        FintopiaAnalytics.flush();
        this.sampling = false;
        this.cancelPoll();
    }

    /**
     * resume and pause are plain aliases for startSampling and stopSampling.
     */
    void resume() {
        startSampling();
    }

    void pause() {
        stopSampling();
    }

    /**
     * Takes (delay, interval), but schedulePoll takes (interval, delay), so the call below
     * passes them in swapped order; keep the two in step when editing.
     */
    private synchronized void scheduleAsync(int delay, int interval) {
        if (!initialized) {
            return;
        }
        if (pollFuture != null) {
            return;
        }
        // The lock is held only long enough to post; the real scheduling runs later on the
        // executor thread.
        this.executor.execute(() -> {
            this.schedulePoll(interval, delay);
        });
    }

    private synchronized void schedulePoll(int interval, int delay) {
        // Checked again because the posted task runs later: another request may have scheduled a
        // loop, or stopSampling may have run in between.
        if (pollFuture != null || !sampling) {
            return;
        }
        // scheduleAtFixedRate rejects a period of zero or less, so such a request is dropped
        // instead.
        if(interval > 0){
            // Both values are in seconds; with no stored period, startSampling gives a first poll
            // at 0 s and then one every 90 s.
            this.pollFuture = executor.scheduleAtFixedRate(pollTask,
                    delay, interval, TimeUnit.SECONDS);
        }

    }

    private synchronized void cancelPoll() {
        if (!initialized) {
            return;
        }
        if (this.pollFuture == null) {
            return;
        }
        // cancel(true) may interrupt a poll that is running at that moment; clearing the field
        // lets the next scheduleAsync go ahead.
        this.pollFuture.cancel(true);
        this.pollFuture = null;
    }

    private void pollSampleConfig() {
        //拉取采样接口，采样ID，采样接口周期，是否开启采样
        if(retrofitApiHelper != null){
            // The fetch runs on the io scheduler, so the executor thread returns at once and the
            // response is handled on an io thread. Only onSuccess is overridden, so a failed fetch
            // changes nothing here and the loop keeps its period.
            this.retrofitApiHelper
                    .create().fetchSampleConfig(StatisticsConfig.statisticsSampleConfigUrl, StatisticsConfig.country, StatisticsConfig.getHeaders(), buildSampleParams())
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new DefaultObserver<SampledResponse>(null) {
                        @Override
                        public void onSuccess(SampledResponse sampledResponse) {
                            DefaultStatisticsManager.this.handleSampleResponse(sampledResponse);
                        }
                    });
        }

    }

    private HashMap<String, String> buildSampleParams() {
        HashMap<String, String> params = new HashMap<>();
        // On a first run with nothing stored, this sends the empty default read from preferences.
        params.put("sampleId", this.getSampleId());
        return params;
    }

    private String getSampleId() {
        // Memory is filled from preferences only when empty; later calls return the cached id.
        if (TextUtils.isEmpty(this.sampleId)) {
            this.sampleId = SharedPreferenceUtils.getString(this.context, "localStorageKeySampleId", "");
        }
        return this.sampleId;
    }

    private void handleSampleResponse(SampledResponse response) {
        // The id is saved first, then tracking is switched, then the period is updated.
        saveSampleId(response.body.sampleId);//设置当前采样ID
        if (response.body.sampled) {
            // Queue limits are set before enable so the queue starts with the server's values.
            FintopiaAnalytics.setFlushInterval(response.body.intervalSeconds);//队列本地存储时间
            FintopiaAnalytics.setMaxQueueSize(response.body.threshold);//队列存储最大值
            // enable also calls startSampling, which does nothing here because a loop is already
            // scheduled.
            FintopiaAnalytics.enable();
            this.startAnalyticsIfFirst();//首次开启时上传队列
        } else {
            // Only tracking is turned off; the poll loop keeps running, so a later sampled
            // response can turn it back on.
            FintopiaAnalytics.disable();
        }
        setSampleInterval(response.body.sampleIntervalSeconds);//接口轮询间隔
    }

    private void startAnalyticsIfFirst() {
        if (this.pendingStart) {
            this.pendingStart = false;
            FintopiaAnalytics.flush();
        }
    }

    /**
     * A period of zero or less falls back to 90 s. sampleInterval starts at 0, so the first
     * response always reschedules; for example, 60 gives the next poll after 60 s, then every 60
     * s. After stop and start the loop runs at the stored period; while stopped, a new period is
     * stored but no loop is started.
     */
    private void setSampleInterval(int interval) {
        if (interval <= 0) {
            interval = 90;
        }
        if (this.sampleInterval != interval) {
            this.sampleInterval = interval;
            // Cancelling first is required, because scheduleAsync returns without scheduling while
            // a future is still set.
            this.cancelPoll();
            this.scheduleAsync(this.sampleInterval, this.sampleInterval);
        }
    }

    private void saveSampleId(String sampleId) {
        // Writes only when the id changes: stored "a" and response "b" overwrites both copies,
        // while a second "a" writes nothing.
        if (TextUtils.isEmpty(this.sampleId) || !this.sampleId.equals(sampleId)) {
            this.sampleId = sampleId;
            SharedPreferenceUtils.putString(this.context, "localStorageKeySampleId", sampleId);
        }
    }

    /**
     * Uses the outer helper and context. call.execute blocks, so uploadAppEvents must run off the
     * Android main thread, which forbids network access.
     */
    private class DefaultStatisticsNetworkManager implements IStatisticsNetworkManager {

        /**
         * -1 marks that no upload has happened yet.
         */
        private long lastUploadTime = -1;

        @Override
        public void uploadAppEvents(List<AppEvent> events, IUploadAppEventCallback callback) {
            // Timing is recorded even when the batch is empty or the helper is missing.
            this.recordUploadInterval();

            if (retrofitApiHelper != null) {
                boolean result = false;
                // With no helper or an empty or null batch, the callback is never called.
                if (null != events && !events.isEmpty()) {
                    Call<StatisticsBaseResponse> call = retrofitApiHelper
                            .create().uploadStatisticsEvents(StatisticsConfig.statisticsUploadUrl,
                                    StatisticsConfig.country, StatisticsConfig.getHeaders(), buildRequestBody(events));
                    try {
                        Response<StatisticsBaseResponse> response = call.execute();
                        // Success needs a body whose isSuccess is true; an HTTP 2xx reply carrying
                        // a failing status goes to logUploadError.
                        if (null != response.body() && response.body().isSuccess()) {
                            result = true;
                        } else {
                            // logUploadError can throw IOException while reading the error body;
                            // that lands in the catch below with result still false.
                            logUploadError(response);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        HashMap<String, String> errMap = new HashMap<>();
                        errMap.put("upload_statistics_event_other_error", e.getMessage());
                        StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", errMap);

                        Logger.getInstance().error(e.getMessage());
                    }

                    // Each non-empty batch gets exactly one callback, success or failure.
                    if (callback != null) {
                        if (result) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                }
            }
        }

        private void recordUploadInterval() {//计算上传时间间隔
            // The first call only stamps the time; later calls log the gap in whole seconds, e.g.
            // 59,600 ms becomes 59.6 and rounds to 60.
            if (this.lastUploadTime > 0) {
                long now = System.currentTimeMillis();
                long interval = now - this.lastUploadTime;
                float seconds = interval / 1000f;
                int sec = Math.round(seconds);
                this.lastUploadTime = now;

                HashMap<String, String> report = new HashMap<String, String>();
                report.put(String.valueOf(Build.VERSION.SDK_INT), String.valueOf(sec));
                Logger.getInstance().debug("埋点轮询间隔为：" + sec);
            } else {
                this.lastUploadTime = System.currentTimeMillis();
            }
        }

        private void logUploadError(Response<StatisticsBaseResponse> response) throws IOException {
            // isSuccessful means HTTP 2xx, so this branch covers a server-level failure, while the
            // else branch covers an HTTP error status.
            if (response.isSuccessful()) {//服务器处理异常
                String errMsg;
                if (null == response.body()) {
                    errMsg = "response is null";
                } else if (null == response.body().status) {
                    errMsg = "api status is null";
                } else {
                    errMsg = "code: " + response.body().status.code + ", detail: " + response.body().status.detail;
                }
                HashMap<String, String> errMap = new HashMap<>();
                errMap.put("upload_statistics_event_api_error", errMsg);
                StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", errMap);

                Logger.getInstance().error(errMsg);
            } else {
                String errMsg;
                // Yields text such as "code: 500, detail: <body>"; string() reads the error body
                // once.
                errMsg = "code: " + response.code() +
                        ", detail: " + (response.errorBody() == null ? "" : response.errorBody().string());
                HashMap<String, String> errMap = new HashMap<>();
                errMap.put("upload_statistics_event_network_error", errMsg);
                StatisticsThirdEventReporter.reportEvent(context, "upload_statistics_event_error", errMap);

                Logger.getInstance().error(errMsg);
            }
        }

        /**
         * Builds {"events":[...]}. If an event fails toJson, that event is left out and the rest
         * are sent.
         */
        private RequestBody buildRequestBody(List<AppEvent> appEvents) {
            JSONObject uploadJson = new JSONObject();
            JSONArray events = new JSONArray();
            try {
                for (AppEvent appEvent : appEvents) {
                    try {
                        JSONObject event = appEvent.toJson();
                        events.put(event);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                // The outer catch covers only adding the array to the wrapper object.
                uploadJson.put("events", events);

            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // Sent with content type application/json.
            return RequestBody.create(MediaType.parse("application/json"), uploadJson.toString()
            );
        }
    }
}
