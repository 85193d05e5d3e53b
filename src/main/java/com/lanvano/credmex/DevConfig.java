/*
 * Connects the app to an optional debug tool that it reaches only by reflection on class names, so
 * the app still runs when the tool is absent. onAppStarted stores the context and, if attachment
 * is allowed, the server config, then calls startDebugToolService. That method sets up the tool's
 * constants, applies the environment the tool reports through setEnv, and starts the tool's
 * service. Only after that does it raise the test flag and cache reflective handles for HTTP
 * logging. setRequestLog and setResponseLog forward to those handles and do nothing until they are
 * cached. setEnv rewrites the shared IServerConfig and the event tracking address, then notifies
 * listeners that are held through soft references.
 */
package com.lanvano.credmex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanvano.bananalibrary.infrastructure.IServerConfig;
import com.lanvano.bananalibrary.infrastructure.Logger;
import com.lanvano.bananalibrary.infrastructure.ServerType;
import com.lanvano.credmex.activity.ECScaffoldActivity;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Debug工具App接入api
 */
public class DevConfig {

    /**
     * Becomes true only when the service start call returns without throwing. It stays false when
     * attachment is disallowed or an earlier reflective step fails.
     */
    private static boolean ALLOW_DEBUG_TOOL;

    private static final String SWITCH_DEBUG_ERROR = "切换Debug失败!";

    /**
     * Null unless onAppStarted ran with attachment allowed; while it is null, setEnv returns
     * without changing anything.
     */
    private static IServerConfig serverConfig;

    public static boolean isProductUnderTest() {
        return ALLOW_DEBUG_TOOL;
    }


    /**
     * Assigned before the allow check, so it is filled even when the debug tool is disabled.
     */
    private static Context mContext;

    public static void onAppStarted(Application application, boolean allowAttachToDebugTool, IServerConfig config) {
        mContext = application.getApplicationContext();
        if (!allowAttachToDebugTool) {
            return;
        }
        // Must be assigned before startDebugToolService, because the environment applied there
        // goes through setEnv, which returns early without a config.
        serverConfig = config;
        startDebugToolService(application);
    }

    /**
     * Filled by initLogUtil. If the tool has no HttpRecentLog class these stay null, and the two
     * log methods become no-ops.
     */
    private static Object httpRecentLogObj;
    private static Method methodSetResponseLog, methodSetRequestLog;

    /**
     * Any Throwable, whether a ClassNotFoundException or an exception thrown by an invoked tool
     * method, is logged and ends the method, so every later step is skipped.
     */
    private static void startDebugToolService(Application application) {
        try {
            Logger.getInstance().log("startDebugToolService");

            Class<?> constClass = Class.forName("com.lanvano.debug.util.Const");
            // Field.set with a null target works only on a static field, and getDeclaredField
            // finds only fields declared on that class itself.
            Field filed = constClass.getDeclaredField("productName");
            filed.set(null, "credmex");

            Method initDebugToolMethod = constClass.getMethod("initDebugTool", String.class);
            initDebugToolMethod.invoke(null, "credmex");

            Method getCurrentEnvMethod = constClass.getMethod("getCurrentEnv", Context.class);
            // A null map skips setEnv. setEnv reads the map's values as Strings, and any failure
            // there is caught by the catch below.
            Map result = (Map) getCurrentEnvMethod.invoke(null, application);

            if (result != null) {
                setEnv(result);
            }


            // fails with ClassNotFoundException when the debug tool is not bundled
            Class.forName("com.lanvano.debug.service.SwitchDebugService");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras give the service this class's name and the scaffold activity, in two
            // forms, that it should use.
            intent.putExtra("classname", DevConfig.class.getName());

            intent.putExtra("productName", "credmex");
            intent.putExtra("scaffoldActivity", ECScaffoldActivity.class);
            intent.putExtra("scaffoldActivityName", "com.lanvano.credmex.activity.ECScaffoldActivity");
            intent.setClassName(application, "com.lanvano.debug.service.SwitchDebugService");
            // From API level 26 (Android O) the service must be started with
            // startForegroundService. The started service then has to call startForeground within
            // the system's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent);
            } else {
                application.startService(intent);
            }
            // The flag is set before initLogUtil, so it stays true even if initLogUtil throws
            // afterwards and leaves the log handles partly null.
            ALLOW_DEBUG_TOOL = true;
            initLogUtil();
        } catch (Throwable throwable) {
            Logger.getInstance().log(Log.getStackTraceString(throwable));
        }
    }

    /**
     * 初始化日志工具
     *
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private static void initLogUtil() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> httpRecentLogClass = Class.forName("com.lanvano.debug.HttpRecentLog");
        // getMethod finds public methods, including inherited ones. getDeclaredMethod below finds
        // only methods declared on HttpRecentLog, with exactly these primitive parameter types.
        Method shareInstanceMethod = httpRecentLogClass.getMethod("shareInstance");

        // Invoked with a null target, so shareInstance has to be static.
        httpRecentLogObj = shareInstanceMethod.invoke(null);
        methodSetResponseLog = httpRecentLogClass.getDeclaredMethod("setResponseLog", int.class, String.class, int.class, boolean.class);
        methodSetRequestLog = httpRecentLogClass.getDeclaredMethod("setRequestLog", int.class, String.class, String.class);
    }

    /**
     * Both URLs must be non-empty, or nothing changes. serverType goes to valueOf: null throws
     * NullPointerException and an unknown name throws IllegalArgumentException. setServerType runs
     * first because it resets both URLs to the preset for that type, and the given URLs then
     * overwrite them. An eventTrackingServer, if given, becomes the statistics server.
     */
    public static void setEnv(Map<String, String> env) throws MalformedURLException {
        String apiServerUrl = env.get("apiServer");
        String webServerUrl = env.get("webServer");
        String serverType = env.get("serverType");
        String eventTrackingServerUrl = env.get("eventTrackingServer");

        // The URL check comes before the config check, so missing URLs are logged even when no
        // config is set.
        if (TextUtils.isEmpty(apiServerUrl) || TextUtils.isEmpty(webServerUrl)) {
            Logger.getInstance().log(SWITCH_DEBUG_ERROR);
            return;
        }

        if (serverConfig == null) {
            return;
        }
        serverConfig.setServerType(ServerType.valueOf(serverType));
        serverConfig.setApiUrl(apiServerUrl);
        serverConfig.setH5Url(webServerUrl);
        if (!TextUtils.isEmpty(eventTrackingServerUrl)) {
            // Written straight to the ServerApiConfig singleton rather than through serverConfig,
            // so it changes whatever IServerConfig was passed in.
            ServerApiConfig.getInstance().setEventTrackingUrl(eventTrackingServerUrl);
        }
        // Listeners run only after every setting above has been written, on the thread that called
        // setEnv.
        notifyAllListeners();
    }


    /**
     * Makes one pass over the list, removing entries whose listener has been collected and calling
     * onServerSwitched on the rest.
     */
    private static void notifyAllListeners() {
        Iterator<SoftReference<SwitchServerListener>> iterator = mSwitchServerListeners.iterator();
        while (iterator.hasNext()) {
            SoftReference<SwitchServerListener> softReference = iterator.next();
            if (softReference.get() == null) {
                iterator.remove();
            } else {
                softReference.get().onServerSwitched();
            }
        }
    }

    public static void setRequestLog(int id, String url, String requestBody) {
        // All three handles must be present, so nothing is forwarded unless initLogUtil finished
        // completely.
        if (httpRecentLogObj != null && methodSetRequestLog != null && methodSetResponseLog != null) {
            try {
                methodSetRequestLog.invoke(httpRecentLogObj, id, url, requestBody);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setResponseLog(int id, String data, int responseCode, boolean isSuccess) {
        if (httpRecentLogObj != null && methodSetRequestLog != null && methodSetResponseLog != null) {
            try {
                // The int and boolean arguments are boxed for invoke and unboxed again to match
                // the primitive signature.
                methodSetResponseLog.invoke(httpRecentLogObj, id, data, responseCode, isSuccess);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Soft references keep the list from holding listeners alive on its own. Cleared entries are
     * dropped during notifyAllListeners and removeSwitchServerListener.
     */
    private static List<SoftReference<SwitchServerListener>> mSwitchServerListeners = new ArrayList<>();

    public static void addSwitchServerListener(SwitchServerListener listener) {
        // A null listener is ignored. Adding the same listener twice creates two entries, so it is
        // notified twice.
        if (listener == null) {
            return;
        }
        Logger.getInstance().log("addSwitchServerListener");
        SoftReference<SwitchServerListener> softReference = new SoftReference<>(listener);
        mSwitchServerListeners.add(softReference);
    }

    /**
     * Compares listeners with equals and prunes cleared entries it passes. It stops at the first
     * match, so a duplicate entry later in the list is kept.
     */
    public static synchronized void removeSwitchServerListener(SwitchServerListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<SoftReference<SwitchServerListener>> iterator = mSwitchServerListeners.iterator();
        while (iterator.hasNext()) {
            SoftReference<SwitchServerListener> softReference = iterator.next();
            SwitchServerListener switchServerListener = softReference.get();

            if (switchServerListener == null) {
                iterator.remove();
            } else if (switchServerListener.equals(listener)) {
                iterator.remove();
                return;//不再继续循环了
            }
        }
    }

    public interface SwitchServerListener {

        void onServerSwitched();

    }

}
