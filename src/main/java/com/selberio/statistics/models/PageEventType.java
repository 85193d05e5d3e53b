package com.selberio.statistics.models;

public enum PageEventType {
    ON_RESUME,
    ON_PAUSE
}
