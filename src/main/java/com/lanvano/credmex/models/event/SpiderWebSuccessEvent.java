/*
 * Event carrying one task id string, set at construction.
 */
package com.lanvano.credmex.models.event;

/**
 * 上传爬虫后的事件
 */
public class SpiderWebSuccessEvent {

    public String taskId;

    public SpiderWebSuccessEvent(String taskId) {
        this.taskId = taskId;
    }

}
