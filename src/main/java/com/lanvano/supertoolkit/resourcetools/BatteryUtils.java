package com.lanvano.supertoolkit.resourcetools;

import android.os.BatteryManager;

public class BatteryUtils {
    private BatteryUtils() {
    }

    /**
     * BatteryManager.EXTRA_STATUS 的取值转为文字
     */
    public static String getBatteryStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "CHARGING";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "DISCHARGING";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "NOT_CHARGING";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "FULL";
            default:
                return "UNKNOWN";
        }
    }
}
