package com.lanvano.supertoolkit.datacollection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.lanvano.supertoolkit.resourcetools.BatteryUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.Storage;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 数据收集helper
 */
public final class EnvironmentHelper {
    /**
     * One EnvironmentInfoV2 per process, updated in place by every collect call; all callers get
     * the same object back.
     */
    private EnvironmentInfoV2 info;
    /**
     * Set after the first collect, so the device fields are gathered once per process.
     */
    private boolean initialized;
    /**
     * Starts at zero, so the first refresh check always passes.
     */
    private long lastRefreshTime;

    private EnvironmentHelper() {
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates INSTANCE lazily
     * under the JVM's class-initialisation locking.
     */
    public static class EnvironmentHelperHolder {
        public static final EnvironmentHelper INSTANCE = new EnvironmentHelper();
    }

    public static EnvironmentHelper getInstance() {
        return EnvironmentHelperHolder.INSTANCE;
    }

    /**
     * 延迟创建 info 对象（双重检查加锁）
     */
    private void ensureInfo() {
        if (info == null) {
            synchronized (EnvironmentHelper.class) {
                if (info == null) {
                    info = new EnvironmentInfoV2();
                }
            }
        }
    }

    @SuppressLint("PrivacyAudit")
    public EnvironmentInfoV2 collect(Context context) {
        // Must run first: every collector below writes into info.
        ensureInfo();

        // Three tiers: device data once, periodic data at most every five minutes, runtime data on
        // every call.
        if (!initialized) {
            collectDeviceInfo(context);
            initialized = true;
        }

        refreshPeriodicInfo(context);

        collectRuntimeInfo(context);

        return info;
    }

    /**
     * 收集设备基础参数
     * @param context context
     */
    @SuppressLint("HardwareIds,PrivacyAudit")
    private void collectDeviceInfo(Context context) {
        // Fixed string identifying this collector's output, not the app version.
        info.version = "1.0.0";
        info.signMD5 = DeviceUtils.getSignMD5(context);
        info.kernelVersion = DeviceUtils.getKernelVersion();
        // deviceSVN and serialNo come from the same call and hold the same value.
        info.deviceSVN = SerialUtil.getSerial(context);
        info.packageName = context.getPackageName();
        info.root = DeviceUtils.isRooted();
        info.serialNo = SerialUtil.getSerial(context);
        info.androidId = DeviceUtils.getAndroidId(context);
        info.os = "Android";
        // Only the "generic" fingerprint prefix is checked; stored as "Y" or "N".
        info.isEmulator = (android.os.Build.FINGERPRINT.startsWith("generic") ? "Y" : "N");
        info.allowMockLocation = DeviceUtils.isMockLocationAllowed(context);
        info.imei = DeviceUtils.getImei(context);
        collectScreenInfo(context);
        collectCpuInfo();
        collectBuildInfo();
        collectBluetoothInfo(context);
    }

    /**
     * 每隔5分钟刷新一次不常变动的数据
     * @param context context
     */
    private void refreshPeriodicInfo(Context context) {
        long currentTime = System.currentTimeMillis();
        // 5 * 60 * 1000 = 300000 ms of wall-clock time. If the clock is set back, nothing
        // refreshes until it again passes the stored time plus five minutes.
        if (currentTime - lastRefreshTime > 5 * 60 * 1000) {
            lastRefreshTime = currentTime;
            info.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            info.language = DeviceUtils.getLanguage(context);
            collectStorageInfo();
            collectTelephonyInfo(context);
        }
    }

    /**
     * 收集运行时信息
     * @param context context
     */
    private void collectRuntimeInfo(Context context) {
        collectTimeInfo();
        collectMemoryInfo(context);
        collectBatteryInfo(context);
        collectNetworkInfo(context);
        info.brightness = DeviceUtils.getScreenBrightness(context);
    }

    /**
     * 收集屏幕尺寸参数
     * @param context context
     */
    private void collectScreenInfo(Context context) {
        // A fixed locale keeps the digits ASCII, e.g. "1080x2340".
        info.screenRes = String.format(Locale.CHINA, "%dx%d",
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));
    }

    /**
     * 收集网络信息
     * @param context context
     */
    @SuppressWarnings("MissingPermission")
    private void collectNetworkInfo(Context context) {
        boolean isWifiConnected = NetworkUtils.isWifiConnected(context);
        info.networkType = NetworkUtils.getActiveNetworkType(context);
        info.phoneOperator = NetworkUtils.getOperatorName(context);
        info.wifiMac = NetworkUtils.getDeviceMacAddress(context);
        info.radioType = NetworkUtils.getNetworkType(context);
        info.ip = NetworkUtils.getIpAddress(context);
        info.trueIp = info.ip;
        // trueIp and wifiIp copy ip; cellIp is empty on Wi-Fi and equals ip otherwise.
        info.cellIp = isWifiConnected ? "" : info.trueIp;

        // Wi-Fi fields change only while on Wi-Fi, so after a switch to mobile data the shared
        // info keeps the last ssid, bssid, wifiIp and netmask.
        if (isWifiConnected) {
            WifiInfo wifiInfo = NetworkUtils.getWifiInfo(context);
            // Strips the surrounding quotes, e.g. "\"home\"" becomes home.
            info.ssid = wifiInfo.getSSID().replaceAll("\"", "");
            info.bssid = wifiInfo.getBSSID();
            info.wifiIp = info.trueIp;
            info.wifiNetmask = NetworkUtils.getNetmask(context);
        }

        JSONObject cellInfo = NetworkUtils.getCellLocationInfo(context);
        // A null result is stored as an empty string.
        info.cellLocation = cellInfo != null ? cellInfo.toString() : "";
        info.gateway = NetworkUtils.getGateway(context);
        info.phoneType = NetworkUtils.getPhoneType(context);
        info.proxyInfo = NetworkUtils.getProxy(context);
        info.dnsAddress = NetworkUtils.getDnsServers(context);

    }

    /**
     * 收集蓝牙相关信息
     * @param context context
     */
    @SuppressLint("MissingPermission")
    private void collectBluetoothInfo(Context context) {
        // Without the permission blueMac keeps its previous value, empty by default.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        info.blueMac = DeviceUtils.getBluetoothMac();
    }

    /**
     * 收集设备版本编译信息
     */
    private void collectBuildInfo() {
        info.deviceName = Build.DEVICE;
        info.display = Build.DISPLAY;
        info.hardware = Build.HARDWARE;
        info.host = Build.HOST;
        info.product = Build.PRODUCT;
        info.releaseVersion = Build.VERSION.RELEASE;
        info.sdkVersion = Build.VERSION.SDK_INT;
        info.tags = Build.TAGS;
        info.phoneMarker = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.brand = Build.BRAND;
        info.basebandVersion = Build.getRadioVersion();
    }

    /**
     * 收集CPU硬件相关信息
     */
    private void collectCpuInfo() {
        String[] cpuHardwareAndType = DeviceUtils.getCpuInfo();
        // Index 0 is the CPU hardware and index 1 the CPU type.
        info.cpuHardware = cpuHardwareAndType[0];
        info.cpuType = cpuHardwareAndType[1];
        info.cpuFrequency = DeviceUtils.getCpuFrequency();
    }

    /**
     * 收集电话卡相关信息
     * @param context context
     */
    @SuppressLint("MissingPermission,HardwareIds")
    private void collectTelephonyInfo(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE only the operator and country fields are read.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From API 29 on, simSerial and imsi are not read and keep their earlier values.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    info.simSerial = telephonyManager.getSimSerialNumber();
                    info.imsi = telephonyManager.getSubscriberId();
                }
                info.phoneNumber = telephonyManager.getLine1Number();
                info.voiceMail = telephonyManager.getVoiceMailNumber();

            }
            info.simOperator = telephonyManager.getSimOperatorName();
            info.countryIso = telephonyManager.getSimCountryIso();
            String operator = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                // The first three digits are the MCC and the rest the MNC, e.g. "46001" gives
                // "460" and "01".
                info.mcc = operator.substring(0, 3);
                info.mnc = operator.substring(3);
            }
            info.carrier = NetworkUtils.getSimOperatorInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集电池相关信息
     * @param context context
     */
    private void collectBatteryInfo(Context context) {
        // A null receiver only returns the current sticky battery intent and registers nothing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            info.batteryStatus = BatteryUtils.getBatteryStatus(status);
            info.batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // The extra is in tenths of a degree Celsius, e.g. 315 becomes 31.5; a missing extra
            // gives -0.1.
            info.batteryTemp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0;
        }
    }

    /**
     * 收集磁盘存储相关信息
     */
    private void collectStorageInfo() {
        Long[] storageArray = Storage.getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Index 0 is available storage and index 1 is total storage.
        info.availableStorage = storageArray[0];
        info.totalStorage = storageArray[1];
    }

    /**
     * 收集内存相关信息
     * @param context context
     */
    private void collectMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = DeviceUtils.getMemoryInfo(context);
        info.availableMemory = memoryInfo.availMem;
        info.totalMemory = memoryInfo.totalMem;
    }
    /**
     * 收集时间相关信息
     */
    private void collectTimeInfo() {
        // elapsedRealtime counts deep sleep, so bootTime is the wall-clock boot moment, e.g. now
        // 1,000,000 minus 400,000 gives 600,000. activeTime uses uptimeMillis, which leaves out
        // sleep.
        info.upTime = SystemClock.elapsedRealtime();
        info.bootTime = System.currentTimeMillis() - info.upTime;
        info.currentTime = System.currentTimeMillis();
        info.activeTime = SystemClock.uptimeMillis();
    }
}
