/*
 * Static helpers for the app: reading asset bytes, comparing URLs by registrable domain, filtering
 * EditText input, and building the terminal and environment descriptions of the device.
 * getTerminalInfo and getEnvironmentInfo each refill one shared instance and return it, so every
 * caller gets the same object and sees later changes. The Google advertising id is cached in a
 * static field and in shared preferences. When neither holds one, getEnvironmentInfo starts
 * loadAdvertisingId in the background, and that call returns without the id. The filter helpers
 * build new filter arrays instead of changing the old ones.
 */
package com.lanvano.credmex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.lanvano.credmex.models.EnvironmentInfo;
import com.lanvano.credmex.models.TerminalInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

public class YqdUtils {

    private static Gson gson = new Gson();

    /**
     * Shared mutable instances; each getter overwrites their fields and returns the same object
     * every time.
     */
    private static TerminalInfo terminalInfo = new TerminalInfo();
    private static EnvironmentInfo environmentInfo = new EnvironmentInfo();
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * gaid caches the advertising id in memory; fetchingGaid is true from the start of
     * loadAdvertisingId until its result is stored, so getEnvironmentInfo does not start a second
     * fetch meanwhile.
     */
    private static String gaid;
    private static boolean fetchingGaid = false;

    /**
     * Copies the whole asset into memory in 1 KB chunks. On an IOException it logs the error and
     * returns whatever was read so far, possibly an empty array.
     */
    public static byte[] readAssetBytes(Context context, String asset) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int length;
        InputStream in = null;
        try {
            in = context.getAssets().open(asset);

            while ((length = in.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }

            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * True only for 6 to 32 characters inclusive, e.g. lengths 6 and 32 pass while 5, 33, null or
     * empty fail.
     */
    public static boolean isValidLength(String input){
        return !TextUtils.isEmpty(input) && input.length() >= 6 && input.length() <= 32;
    }

    /**
     * 判断两个URL 是否是相同的网站
     */
    public static boolean isSameDomain(String url1, String url2){
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) return false;
        try {
            URL url1T = new URL(url1);
            URL url2T = new URL(url2);
            String url1Domain = PublicSuffixDatabase.get().getEffectiveTldPlusOne(url1T.getHost());
            String url2Domain = PublicSuffixDatabase.get().getEffectiveTldPlusOne(url2T.getHost());
            return url1Domain != null && url1Domain.equals(url2Domain);
        } catch (Exception e) {
            ErrorHolder.ignoreError(e);
        }
        return false;
    }

    /**
     * 获取cookie的domain
     */
    public static String getCookieDomain(String url) {
        try {
            URL urlRegEx = new URL(url);
            String domain = PublicSuffixDatabase.get().getEffectiveTldPlusOne(urlRegEx.getHost());
            return domain.startsWith(".") ? domain : "." + domain;
        } catch (Exception e) {
            ErrorHolder.ignoreError(e);
        }

        return null;
    }

    /**
     * Every field is overwritten on each call, from fixed values plus the device id and the OS
     * release.
     */
    public static TerminalInfo getTerminalInfo(Context context) {
        terminalInfo.lang = "java";
        terminalInfo.deviceKey = DeviceUtils.getDeviceId(context);
        terminalInfo.terminalType = "app";
        terminalInfo.appVersion = String.valueOf(10500);
        terminalInfo.productType = "Credmex";
        terminalInfo.appType = "android";
        terminalInfo.appName = "Credmex";
        terminalInfo.systemVersion = android.os.Build.VERSION.RELEASE;
        terminalInfo.idfa = "";
        terminalInfo.appChannel = "fintopia";
        terminalInfo.productName = "Credmex_android";
        terminalInfo.subAppChannel = "default";
        terminalInfo.activity = "default";
        return terminalInfo;
    }

    /**
     * Refills the shared instance on each call. Fields set only under a condition keep the value
     * from an earlier call when that condition fails: screen size for a non-Activity context, user
     * agent off the main thread, coordinates without a location, and the advertising id while it
     * is still loading.
     */
    public static EnvironmentInfo getEnvironmentInfo(Context context){
        environmentInfo.userAgentCust = "";
        environmentInfo.referCust = "";

        environmentInfo.ip = NetworkUtils.getIpAddress(context);
        environmentInfo.deviceUniqueId = DeviceUtils.getAndroidId(context);
        environmentInfo.smartId = "";
        environmentInfo.networkType = NetworkUtils.getActiveNetworkType(context);
        environmentInfo.intranelIP = "";
        environmentInfo.mac = NetworkUtils.getDeviceMacAddress(context);
        environmentInfo.imei = DeviceUtils.getDeviceId(context);
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name has its double quotes removed and is URL-encoded; the unencoded name
        // is the fallback if the encoding is rejected.
        try {
            environmentInfo.phoneOperator =
                    URLEncoder.encode(telephonyManager.getNetworkOperatorName().replaceAll("\"", ""),
                            "utf-8");
        } catch (UnsupportedEncodingException e) {
            environmentInfo.phoneOperator =
                    telephonyManager.getNetworkOperatorName().replaceAll("\"", "");
        }
        environmentInfo.phoneMarker = android.os.Build.MANUFACTURER;
        environmentInfo.phoneModel = android.os.Build.MODEL;
        environmentInfo.computerHost = "";
        environmentInfo.operationSys = "Android";
        environmentInfo.operationSysVersion = android.os.Build.VERSION.RELEASE;
        if (context instanceof Activity) {
            // Formatted as width, " x ", height, e.g. "1080 x 2340".
            environmentInfo.resolution = String.format(Locale.CHINA, "%d x %d",
                    ScreenUtils.getScreenWidth((Activity) context),
                    ScreenUtils.getScreenHeight((Activity) context));
        }
        // Records the style constant of the default typeface, not a font family name.
        environmentInfo.font = String.valueOf(Typeface.DEFAULT.getStyle());
        environmentInfo.fontSize = String.valueOf(context.getResources().getConfiguration().fontScale);
        // Resolving a bare http view intent finds the app that handles web links by default; its
        // package is recorded, or NONE when nothing resolves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo result = context.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (result != null) {
            environmentInfo.browserType = result.activityInfo.packageName;
        } else {
            environmentInfo.browserType = "NONE";
        }

        // A WebView may only be created on the main thread, so the user agent is read only there
        // and the view is destroyed right after.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            WebView webView = new WebView(context);
            environmentInfo.browserVersion = webView.getSettings().getUserAgentString();
            webView.destroy();
        }

        // The emulator flag only checks whether the build fingerprint starts with generic.
        if (Build.FINGERPRINT.startsWith("generic")) {
            environmentInfo.isEmulator = "Y";
        } else {
            environmentInfo.isEmulator = "N";
        }
        lock.readLock().lock();
        LocationHelper.LocationInfo locationInfo = LocationHelper.getInstance().getLocationInfo();
        if (locationInfo != null) {
            environmentInfo.latiTude = locationInfo.latitude;
            environmentInfo.longiTude = locationInfo.longitude;
        }
        lock.readLock().unlock();

        // Looks up the id in memory first, then in shared preferences, then starts a background
        // fetch. On the fetch path environmentInfo.gaid is left as it was, and a later call picks
        // up the value the task stored.
        if (TextUtils.isEmpty(gaid)) {
            String g = SharedPreferenceUtils.getString(context, "gaid", "");
            if (TextUtils.isEmpty(g)) {
                if (!fetchingGaid) loadAdvertisingId(context);
            } else {
                gaid = g;
                environmentInfo.gaid = gaid;
            }
        } else {
            environmentInfo.gaid = gaid;
        }
        return environmentInfo;
    }

    /**
     * 获取google广告id
     */
    @SuppressLint("StaticFieldLeak")
    public static void loadAdvertisingId(Context context) {
        // Set before the task starts and cleared in onPostExecute, which runs on the main thread
        // after the id has been stored in memory and in preferences.
        fetchingGaid = true;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {

                AdvertisingIdClient.Info advertId = null;
                try {
                    advertId = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String gaId = null;
                try {
                    // Any failure in the lookup above leaves gaId null, and onPostExecute stores
                    // that null as is.
                    gaId = advertId.getId();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return gaId;
            }

            @Override
            protected void onPostExecute(String retval) {
                gaid = retval;
                SharedPreferenceUtils.putString(context, "gaid", gaid);
                fetchingGaid = false;
            }
        }.execute(new Void[0]);
    }

    /**
     * Adds a filter that removes every whitespace character from typed or pasted text, placed
     * after the filters already on the field.
     */
    public static void addWhitespaceFilter(EditText editText) {
        if (editText == null) return;

        InputFilter whitespaceFilter =
                (source, start, end, dest, dstart, dend) -> filterWhitespace(source, start, end,
                        dest, dstart, dend);
        InputFilter[] oldFilters = editText.getFilters();
        editText.setFilters(appendFilter(oldFilters, whitespaceFilter));
    }

    private static final String[] contactColumns = new String[] {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
    };

    /**
     * Returns the changed range with whitespace removed, e.g. " 12 34" becomes "1234". Because a
     * string is returned, never null, the widget always uses this result in place of the original
     * text.
     */
    private static CharSequence filterWhitespace(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String trimSource = "";
        for (int i = start; i < end; i++) {
            char charAt = source.charAt(i);
            if (!Character.isWhitespace(charAt)) {
                trimSource += charAt;
            }
        }
        return trimSource;
    }

    /**
     * Builds a new array one longer, with newFilter last; the array passed in is left unchanged.
     */
    public static InputFilter[] appendFilter(InputFilter[] filters, InputFilter newFilter) {
        InputFilter[] copiedFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, copiedFilters, 0, filters.length);
        copiedFilters[filters.length] = newFilter;
        return copiedFilters;
    }

    /**
     * Same as appendFilter for several filters, which keep their given order after the existing
     * ones.
     */
    public static InputFilter[] appendFilters(InputFilter[] filters, InputFilter... newFilters) {
        InputFilter[] copiedFilters = new InputFilter[filters.length + newFilters.length];
        System.arraycopy(filters, 0, copiedFilters, 0, filters.length);
        for (int i = 0; i < newFilters.length; i++) {
            copiedFilters[filters.length + i] = newFilters[i];
        }
        return copiedFilters;
    }

    /**
     * A list that CollectionUtils reports as empty counts as all filled; otherwise the first view
     * with empty text gives false.
     */
    public static boolean allNotEmpty(List<TextView> textViews) {
        if (CollectionUtils.isEmpty(textViews)) return true;
        for (TextView textView : textViews) {
            if (TextUtils.isEmpty(textView.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; gives null
     * for a null context or when no entry matches.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;

        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                return proInfo.processName;
            }
        }

        return null;
    }

}
