package com.lanvano.supertoolkit.resourcetools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.customtools.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 设备信息
 */
public class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * 应用签名的 MD5，取不到时为空字符串
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignMD5(Context context) {
        try {
            return MD5Util.md5(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getKernelVersion() {
        return System.getProperty("os.version", "");
    }

    /**
     * 测试签名的系统或存在 su 文件时认为已 root
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 开发者选项中是否允许模拟位置（Android 6.0 起该设置已废弃，恒为 false）
     */
    public static boolean isMockLocationAllowed(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    /**
     * IMEI，需要 READ_PHONE_STATE，Android 10 起无法获取，返回空字符串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备标识：优先 IMEI，取不到时用 ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 屏幕亮度 0-255，取不到时为 0
     */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getBluetoothMac() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null ? adapter.getAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取 /proc/cpuinfo
     *
     * @return {硬件名(Hardware), 处理器型号(Processor / model name)}
     */
    public static String[] getCpuInfo() {
        String[] result = {"", ""};
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equals("Hardware")) {
                    result[0] = value;
                } else if (result[1].isEmpty() && (key.equals("Processor") || key.equals("model name"))) {
                    result[1] = value;
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * CPU 最高频率（kHz），取不到时为 0
     */
    public static long getCpuFrequency() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
