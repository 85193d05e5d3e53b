package com.lanvano.supertoolkit.datacollection;

/**
 * 硬件信息bean类
 */
public class EnvironmentInfoV2 {

    /**
     * Plain field holder filled in place by EnvironmentHelper. Most strings default to "", so an
     * unset field prints as empty rather than null.
     */
    public String networkType = "";

    public String ip = "";

    public String wifiMac = "";

    public String imei = "";

    /**
     * Has no initialiser, so it stays null until the first collect sets it.
     */
    public String androidId;

    public String phoneOperator = "";

    public String phoneMarker = "";

    public String model = "";

    public String screenRes = "";

    public String isEmulator = "";

    /**
     * longitude through gpsDistrict, initTime, tokenId, apkMD5, apkVersion and fontHash are not
     * written by EnvironmentHelper; they keep their defaults unless set elsewhere.
     */
    public String longitude = "";

    public String latitude = "";

    public String gpsAddress = "";

    public String gpsProvince = "";

    public String gpsCity = "";

    public String gpsDistrict = "";

    public boolean allowMockLocation;
    public boolean root;
    /**
     * -1 when the battery intent has no level extra.
     */
    public int batteryLevel;
    /**
     * Degrees Celsius, converted from tenths.
     */
    public double batteryTemp;
    public int brightness;
    public long initTime;
    public int sdkVersion;
    /**
     * upTime, activeTime, bootTime and currentTime are all milliseconds.
     */
    public long upTime;
    public long activeTime;
    public long bootTime;
    public long currentTime;

    /**
     * availableMemory and totalMemory are in bytes, taken from ActivityManager.MemoryInfo.
     */
    public long availableMemory;
    public long availableStorage;
    public long cpuFrequency;
    public long totalMemory;
    public long totalStorage;

    public String batteryStatus = "";
    public String bssid = "";
    public String carrier = "";
    public String cellIp = "";
    public String countryIso = "";
    public String deviceName = "";
    public String kernelVersion = "";
    /**
     * mcc and mnc stay "" while the SIM operator string is empty.
     */
    public String mcc = "";
    public String mnc = "";
    public String os = "";
    public String radioType = "";
    public String signMD5 = "";
    public String ssid = "";
    public String timeZone = "";
    public String tokenId = "";
    public String trueIp = "";
    public String wifiIp = "";
    public String wifiNetmask = "";

    public String apkMD5 = "";
    public String apkVersion = "";
    public String basebandVersion = "";
    public String blueMac = "";
    public String brand = "";
    public String cellLocation = "";
    public String cpuHardware = "";
    public String cpuType = "";
    public String deviceSVN = "";
    public String display = "";
    public String dnsAddress = "";
    public String fontHash = "";
    public String gateway = "";
    public String hardware = "";
    public String host = "";
    public String imsi = "";
    public String language = "";
    public String packageName = "";
    public String phoneNumber = "";
    public String phoneType = "";
    public String product = "";
    public String proxyInfo = "";
    public String releaseVersion = "";
    public String serialNo = "";
    public String simOperator = "";
    /**
     * Left at "" from API 29 on, as is imsi.
     */
    public String simSerial = "";
    public String tags = "";
    public String voiceMail = "";
    public String version = "";

    @Override
    public String toString() {
        // The label is followed directly by ", ", so the text begins "BaseEnvironmentInfo{, ".
        // Some keys differ from the field names: deviceUniqueId and androidId both print
        // androidId, mac and wifiMac both print wifiMac, and phoneModel and resolution print model
        // and screenRes.
        return "BaseEnvironmentInfo{" +
                ", deviceUniqueId='" + androidId + '\'' +
                ", networkType='" + networkType + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + wifiMac + '\'' +
                ", imei='" + imei + '\'' +
                ", phoneOperator='" + phoneOperator + '\'' +
                ", phoneMarker='" + phoneMarker + '\'' +
                ", phoneModel='" + model + '\'' +
                ", resolution='" + screenRes + '\'' +
                ", isEmulator='" + isEmulator + '\'' +
                ", longiTude='" + longitude + '\'' +
                ", latiTude='" + latitude + '\'' +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", gpsProvince='" + gpsProvince + '\'' +
                ", gpsCity='" + gpsCity + '\'' +
                ", gpsDistrict='" + gpsDistrict + '\'' +
                ", allowMockLocation=" + allowMockLocation +
                ", root=" + root +
                ", batteryTemp=" + batteryTemp +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", initTime=" + initTime +
                ", sdkVersion=" + sdkVersion +
                ", bootTime=" + bootTime +
                ", currentTime=" + currentTime +
                ", upTime=" + upTime +
                ", activeTime=" + activeTime +
                ", availableMemory=" + availableMemory +
                ", availableStorage=" + availableStorage +
                ", cpuFrequency=" + cpuFrequency +
                ", totalMemory=" + totalMemory +
                ", totalStorage=" + totalStorage +
                ", batteryStatus='" + batteryStatus + '\'' +
                ", bssid='" + bssid + '\'' +
                ", carrier='" + carrier + '\'' +
                ", cellIp='" + cellIp + '\'' +
                ", countryIso='" + countryIso + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", os='" + os + '\'' +
                ", radioType='" + radioType + '\'' +
                ", signMD5='" + signMD5 + '\'' +
                ", ssid='" + ssid + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", trueIp='" + trueIp + '\'' +
                ", wifiIp='" + wifiIp + '\'' +
                ", wifiNetmask='" + wifiNetmask + '\'' +
                ", androidId='" + androidId + '\'' +
                ", apkMD5='" + apkMD5 + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", basebandVersion='" + basebandVersion + '\'' +
                ", blueMac='" + blueMac + '\'' +
                ", brand='" + brand + '\'' +
                ", cellLocation='" + cellLocation + '\'' +
                ", cpuHardware='" + cpuHardware + '\'' +
                ", cpuType='" + cpuType + '\'' +
                ", deviceSVN='" + deviceSVN + '\'' +
                ", display='" + display + '\'' +
                ", dnsAddress='" + dnsAddress + '\'' +
                ", fontHash='" + fontHash + '\'' +
                ", gateway='" + gateway + '\'' +
                ", hardware='" + hardware + '\'' +
                ", host='" + host + '\'' +
                ", imsi='" + imsi + '\'' +
                ", language='" + language + '\'' +
                ", packageName='" + packageName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", product='" + product + '\'' +
                ", proxyInfo='" + proxyInfo + '\'' +
                ", releaseVersion='" + releaseVersion + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", simOperator='" + simOperator + '\'' +
                ", simSerial='" + simSerial + '\'' +
                ", tags='" + tags + '\'' +
                ", voiceMail='" + voiceMail + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
