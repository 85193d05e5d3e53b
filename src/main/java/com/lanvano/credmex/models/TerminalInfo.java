/*
 * A flat set of public string fields describing the device and app. There are no defaults or
 * checks here, so any field left unset stays null when the object is sent or read.
 */
package com.lanvano.credmex.models;

public class TerminalInfo {
    /**
     * 设备唯一标识
     */
    public String deviceKey;

    public String idfa;

    public String productName;

    public String subAppChannel;

    public String lang;

    public String terminalType;

    public String appChannel;

    public String appVersion;

    public String appType;

    public String productType;

    public String systemVersion;

    public String activity;

    public String appName;
}
