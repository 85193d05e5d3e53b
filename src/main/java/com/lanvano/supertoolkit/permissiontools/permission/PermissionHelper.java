package com.lanvano.supertoolkit.permissiontools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 运行时权限请求。结果分发给：
 * 1. 本次请求传入的 CallBack（一次性）；
 * 2. CallBackArray（保留到 clearCallBackArray）；
 * 3. Activity 中标注了 {@link PermissionGranted} / {@link PermissionDenied} 的无参方法。
 * 宿主 Activity 需转发 onRequestPermissionsResult 和 onActivityResult。
 * 悬浮窗权限 SYSTEM_ALERT_WINDOW 通过系统设置页申请，在其他权限有结果后打开。
 */
public class PermissionHelper {
    private static final int REQUEST_CODE_PERMISSIONS = 3001;
    private static final int REQUEST_CODE_OVERLAY = 3002;

    private CallBack callBack;
    private CallBackArray callBackArray;
    private boolean overlayPending;
    private final List<String> onceGranted = new ArrayList<>();
    private final List<String> onceDenied = new ArrayList<>();

    public interface CallBack {
        void granted(String message);

        void denied(String message);
    }

    public interface CallBackArray {
        void granted(String[] permissions);

        void denied(String[] permissions);
    }

    public void requestPermissions(Activity activity, CallBack callBack, String... permissions) {
        this.callBack = callBack;
        requestPermissions(activity, permissions);
    }

    public void requestPermissions(Activity activity, CallBackArray callBackArray, String... permissions) {
        this.callBackArray = callBackArray;
        requestPermissions(activity, permissions);
    }

    public void clearCallBackArray() {
        callBackArray = null;
    }

    public void requestPermissions(Activity activity, String... permissions) {
        List<String> runtime = new ArrayList<>(Arrays.asList(permissions));
        onceGranted.clear();
        onceDenied.clear();
        overlayPending = runtime.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
        for (String permission : runtime) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 已授予的权限系统直接返回授予，结果一次性回调
                ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
                return;
            }
        }
        if (!runtime.isEmpty()) {
            dispatch(activity, runtime, Collections.<String>emptyList());
        }
        requestOverlayIfPending(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        dispatch(activity, granted, denied);
        requestOverlayIfPending(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OVERLAY) {
            return;
        }
        List<String> overlay = Collections.singletonList(Manifest.permission.SYSTEM_ALERT_WINDOW);
        List<String> none = Collections.emptyList();
        if (canDrawOverlays(activity)) {
            dispatch(activity, overlay, none);
        } else {
            dispatch(activity, none, overlay);
        }
    }

    private void requestOverlayIfPending(Activity activity) {
        if (overlayPending) {
            overlayPending = false;
            if (canDrawOverlays(activity)) {
                dispatch(activity, Collections.singletonList(Manifest.permission.SYSTEM_ALERT_WINDOW), Collections.<String>emptyList());
                return;
            }
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE_OVERLAY);
        }
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private void dispatch(Activity activity, List<String> granted, List<String> denied) {
        onceGranted.addAll(granted);
        onceDenied.addAll(denied);
        if (!overlayPending) {
            CallBack once = callBack;
            callBack = null;
            List<String> allGranted = new ArrayList<>(onceGranted);
            List<String> allDenied = new ArrayList<>(onceDenied);
            onceGranted.clear();
            onceDenied.clear();
            if (once != null) {
                // 全部授予才算授予；请求被中断时两个列表都为空，按拒绝处理
                if (allDenied.isEmpty() && !allGranted.isEmpty()) {
                    once.granted(TextUtils.join(",", allGranted));
                } else {
                    once.denied(TextUtils.join(",", allDenied));
                }
            }
        }
        // 回调中可能调用 clearCallBackArray，所以每次使用前都重新判断
        if (callBackArray != null && !granted.isEmpty()) {
            callBackArray.granted(granted.toArray(new String[0]));
        }
        if (callBackArray != null && !denied.isEmpty()) {
            callBackArray.denied(denied.toArray(new String[0]));
        }
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length != 0) {
                    continue;
                }
                PermissionGranted onGranted = method.getAnnotation(PermissionGranted.class);
                PermissionDenied onDenied = method.getAnnotation(PermissionDenied.class);
                if ((onGranted != null && containsAny(granted, onGranted.value()))
                        || (onDenied != null && containsAny(denied, onDenied.value()))) {
                    invoke(activity, method);
                }
            }
        }
    }

    private static boolean containsAny(List<String> permissions, String[] values) {
        for (String value : values) {
            if (permissions.contains(value)) {
                return true;
            }
        }
        return false;
    }

    private static void invoke(Object target, Method method) {
        try {
            method.setAccessible(true);
            method.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
