package com.selberio.statistics.models;

import com.lanvano.bananalibrary.net.IResponse;

/**
 * 埋点接口返回的基类: {"status":{"code":0,"detail":""}}, code 0 means success.
 */
public class StatisticsBaseResponse implements IResponse {
    public Status status;
    public transient String jsonString;

    @Override
    public boolean isSuccess() {
        return status != null && status.code == 0;
    }

    @Override
    public void setJsonData(String jsonData) {
        this.jsonString = jsonData;
    }

    @Override
    public IResponse dealError(Throwable throwable) {
        return this;
    }

    public static class Status {
        public int code;
        public String detail;
    }
}
