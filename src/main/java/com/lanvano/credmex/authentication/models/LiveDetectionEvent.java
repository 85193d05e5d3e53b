/*
 * Serializable event that reports whether live detection succeeded, together with image keys, a
 * local image path and a delta string. toString prints all four fields, which suits it for
 * logging.
 */
package com.lanvano.credmex.authentication.models;

import java.io.Serializable;
import java.util.List;

public class LiveDetectionEvent implements Serializable {
    public boolean result; // 是否活体检测成功
    public List<String> liveImageKey; // 活体图片
    public String liveImagePath; // 活体图片路径
    public String delta; // 活体检测 delta

    /**
     * Builds a result-only event: the key list, path and delta are all left null, so readers must
     * check them before use.
     */
    public LiveDetectionEvent(boolean result) {
        this(result, null, null, null);
    }

    public LiveDetectionEvent(boolean result, List<String> liveImageKey, String liveImagePath, String delta) {
        this.result = result;
        this.liveImageKey = liveImageKey;
        this.liveImagePath = liveImagePath;
        this.delta = delta;
    }

    @Override
    public String toString() {
        return "LiveDetectionEvent{" + "result=" + result + ", liveImageKey=" + liveImageKey + ", liveImagePath='" + liveImagePath + '\'' + ", delta='" + delta + '\'' + '}';
    }
}
