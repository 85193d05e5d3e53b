/*
 * Returns a device serial through an implementation picked by API level when the class loads.
 * Below Android 8 the build constant is returned. From Android 8 on, the subclass reads the serial
 * only on Android 8–9 with READ_PHONE_STATE and saves it in shared preferences under "serial";
 * otherwise it returns the saved value or "".
 */
package com.lanvano.supertoolkit.phonetools;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

/**
 * 读取设备序列号
 *
 * android 8.0以下直接读取 android.os.Build.SERIAL
 *
 * android 8.0-9.0的系统，如果拥有READ_PHONE_STATE权限就通过 Build.getSerial() 读取，
 * 并在进程内第一次读取时将serial存储到本地
 * 如果没有权限或系统高于9.0，返回的是本地存储的值
 */
public class SerialUtil {

    private static SerialUtilBaseImpl serialImpl;
    static {
        // Chosen once at class load; the instance lasts for the whole process, and so does its
        // saved flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serialImpl = new SerialUtilApi26Impl();
        } else {
            serialImpl = new SerialUtilBaseImpl();
        }
    }

    public static String getSerial(Context context) {
        return serialImpl.getSerial(context.getApplicationContext());
    }

    private static class SerialUtilBaseImpl {
        protected String getSerial(Context context) {
            return Build.SERIAL;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static class SerialUtilApi26Impl extends SerialUtilBaseImpl {
        private final String prefKey = "serial";
        private volatile boolean serialSaved = false;

        @Override
        protected String getSerial(Context context) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { //9.0
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    String serial = Build.getSerial();
                    // After the first permitted read in this process, the flag skips the
                    // preference write; later reads still call Build.getSerial.
                    if (!serialSaved) {
                        serialSaved = true;
                        SharedPreferenceUtils.putString(context, prefKey, serial);
                    }
                    return serial;
                } else { //没有权限
                    // Without permission, or on Android 10 and above, this returns the value saved
                    // by an earlier permitted read, or "" if none was saved.
                    return SharedPreferenceUtils.getString(context, prefKey, "");
                }
            } else { //9.0以上
                return SharedPreferenceUtils.getString(context, prefKey, "");
            }
        }
    }
}
