/*
 * Device and environment snapshot: network addresses, screen, OS, browser, hardware identifiers,
 * carrier, network type, and GPS position with address parts. intranelIP, the custom user-agent
 * and referer, smartId, all GPS fields and gaid start as empty strings; the rest start as null.
 */
package com.lanvano.credmex.models;

public class EnvironmentInfo {

    public String ip;
    public String intranelIP = "";
    public String resolution; // 设备分辨率
    public String phoneModel;
    public String operationSys; // 操作系统
    public String operationSysVersion; // 操作系统版本号
    public String fontSize; // 字号大小设置
    public String browserType;
    public String browserVersion; // 浏览器版本号
    public String font;
    public String mac;
    public String isEmulator; // 是否模拟器
    public String deviceUniqueId; // 设备唯一标示
    public String imei;
    public String phoneOperator; // 运营商
    public String networkType; // 网络类型
    public String computerHost; // 计算机名
    public String phoneMarker;
    public String userAgentCust = "";
    public String referCust = "";
    public String smartId = "";
    public String longiTude = "";
    public String latiTude = "";
    public String gpsAddress = "";
    public String gpsProvince = "";
    public String gpsCity = "";
    public String gpsDistrict = "";

    public String gaid = "";
}
