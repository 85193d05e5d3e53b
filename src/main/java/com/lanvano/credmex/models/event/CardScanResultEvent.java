/*
 * Event reporting a card scan outcome and its request type, plus a file path and server key when
 * given.
 */
package com.lanvano.credmex.models.event;

public class CardScanResultEvent {

    public boolean success;
    public int requestType;
    public String filePath;
    public String serverKey;

    /**
     * Leaves filePath and serverKey null, for results that carry no file.
     */
    public CardScanResultEvent(boolean success, int requestType) {
        this(success, requestType, null, null);
    }

    public CardScanResultEvent(boolean success, int requestType, String filePath, String serverKey) {
        this.success = success;
        this.requestType = requestType;
        this.filePath = filePath;
        this.serverKey = serverKey;
    }
}
