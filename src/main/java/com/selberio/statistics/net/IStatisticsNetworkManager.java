package com.selberio.statistics.net;

import com.selberio.statistics.AppEvent;

import java.util.List;

/**
 * 日志上传. Called off the main thread; it may block until the upload ends.
 */
public interface IStatisticsNetworkManager {
    void uploadAppEvents(List<AppEvent> events, IUploadAppEventCallback callback);
}
