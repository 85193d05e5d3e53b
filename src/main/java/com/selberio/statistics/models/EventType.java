package com.selberio.statistics.models;

/**
 * 打点事件类型, value is sent as the event's eventType.
 */
public enum EventType {
    CLICK("CLICK"),
    TEXT_INPUT("TEXT_INPUT"),
    PAGE_TRACK("PAGE_TRACK"),
    SELECT("SELECT");

    public final String value;

    EventType(String value) {
        this.value = value;
    }
}
