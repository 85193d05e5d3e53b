package com.selberio.statistics.net;

public interface IUploadAppEventCallback {
    void onSuccess();

    void onFailure();
}
