package com.selberio.statistics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked event. The event info is kept as JSON text so the event can be persisted; the time
 * is taken when the event is made.
 */
public class AppEvent implements Serializable {
    private static final long serialVersionUID = 20181101001L;
    private final String eventInfo;
    private final long eventTime;
    private int sequenceNumber;

    AppEvent(JSONObject eventInfo) {
        this.eventInfo = eventInfo.toString();
        this.eventTime = System.currentTimeMillis();
    }

    void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * The event info with sequenceNumber and eventTime (ms since epoch) added.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject(eventInfo);
        json.put("sequenceNumber", sequenceNumber);
        json.put("eventTime", eventTime);
        return json;
    }

    @Override
    public String toString() {
        return "AppEvent{sequenceNumber=" + sequenceNumber + ", eventTime=" + eventTime + ", eventInfo=" + eventInfo + "}";
    }
}
