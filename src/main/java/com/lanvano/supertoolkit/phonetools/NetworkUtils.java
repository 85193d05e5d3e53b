/*
 * Static helpers that query Android system services (connectivity, Wi-Fi, telephony) and Java
 * network interfaces to report connectivity state, addresses, operator and device identifiers as
 * strings, ints or a JSON object. Most methods catch failures and return a fallback such as null,
 * "", "NONE" or "UNKNOWN" instead of throwing. The operator code from getOperatorType is derived
 * from the IMSI that getImsi returns, and it decides which cell-location class getCellLocationInfo
 * reads. Integer IPv4 values from DhcpInfo and WifiInfo become dotted text through
 * formatIpAddress, and telephony network-type ints are mapped to labels by two private switch
 * tables. No state is kept between calls.
 */
package com.lanvano.supertoolkit.phonetools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.customtools.Logger;

import cz.msebera.android.httpclient.conn.util.InetAddressUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class NetworkUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself available; with no
        // active network the result is false.
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectMgr.getActiveNetworkInfo();

        if (info == null) {
            return false;
        } else {
            if (info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前设备IP地址，优先使用WIFI地址，否则使用移动网络的IPv4地址
     */
    public static String getIpAddress(Context context) {

        // Wi-Fi is tried first. A zero address means Wi-Fi has assigned no address, and any
        // exception here is logged before the interface scan below runs.
        try {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            //获取当前WIFI
            if (ip != 0) {
                Logger.getInstance().debug("WIFI network, IP="+formatIpAddress(ip));
                return formatIpAddress(ip);
            }
        } catch (Exception e) {
            Logger.getInstance().info("当前不在 WIFI 环境");
        }
        try {
            // Walks every interface and address in enumeration order and returns the first
            // non-loopback IPv4 address. That address can belong to any interface, because no
            // interface is filtered by name or type.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();

                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // The host string is upper-cased before the IPv4 test; IPv6 addresses fail the
                    // test and are skipped.
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(
                            ip.getHostAddress().toUpperCase())) {
                        Logger.getInstance().debug("Cellphone network IPv4="+ip.getHostAddress());
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.getInstance().error("未获取到当前设备移动网络IP");
        }
        // Reached when neither Wi-Fi nor the scan gave an address, so callers get the loopback
        // address rather than null.
        Logger.getInstance().warn("未获取到当前设备ip");
        return "127.0.0.1";
    }

    public static boolean isWifiConnected(Context context)  {
        // Any failure, including a missing Wi-Fi NetworkInfo, is caught and reported as false.
        // Only the CONNECTED state counts, so a link that is still CONNECTING also gives false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mWiFiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        }
        catch (Throwable t)  {
            t.printStackTrace();
        }
        return false;
    }
    
    public static String getNetworkType(Context context) {
        // The raw telephony type is turned into a label by getNetworkTypeDescription; null is
        // returned only if the telephony call throws.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int network = telephonyManager.getNetworkType();
            return getNetworkTypeDescription(network);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取手机运营商（0:未知，1:移动，2:联通，3:电信）
     */
    public static int getOperatorType(Context context) {
        // getImsi returns "" on Android 10 and above, so there this method always gives 0.
        // Prefixes are tested in order and the first match wins: for example, an IMSI starting
        // "46001" gives 2 and one starting "46005" gives 3.
        String imsiSubstr = getImsi(context);
        if (TextUtils.isEmpty(imsiSubstr)) {
            return 0;
        }
        if (imsiSubstr.startsWith("46000") || imsiSubstr.startsWith("46002") || imsiSubstr.startsWith("46007")) {
            return 1;
        }
        else if (imsiSubstr.startsWith("46001") || imsiSubstr.startsWith("46006")) {
            return 2;
        }
        else if (imsiSubstr.startsWith("46003") || imsiSubstr.startsWith("46005") || imsiSubstr.startsWith("46011")) {
            return 3;
        }
        else {
            return 0;
        }
    }

    /**
     * 获取手机基站信息
     */
    public static JSONObject getCellLocationInfo(Context context) {
        // Without coarse-location permission the method returns null before it touches telephony.
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            int operatorType = getOperatorType(context);
            // An unknown operator leaves no cell-location type to choose, so null is returned;
            // this covers every device where getImsi returns "".
            if (operatorType == 0) {
                return null;
            }

            String mnc = "";
            String lac = "";
            String cellId = "";
            // Codes 1 and 2 are read as a GSM location and code 3 as CDMA. For CDMA, the network
            // ID is stored under lac and the base-station ID under cid. If the actual location
            // object is of the other class, the cast throws and the outer catch returns null.
            if(operatorType == 1 || operatorType == 2){
                //GSM
                GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                lac = cellLocation.getLac() + "";
                cellId = cellLocation.getCid()+"";
            }else if(operatorType==3){
                //CDMA
                CdmaCellLocation cellLocation = (CdmaCellLocation)telephonyManager.getCellLocation();
                lac = cellLocation.getNetworkId()+"";//获取系统标识,lac
                cellId = cellLocation.getBaseStationId()+"";//获取基站ID
            }

            // The network operator string is MCC followed by MNC, so dropping the first three
            // characters leaves the MNC. Parsing it removes leading zeros: "46001" gives "01" and
            // then 1. An empty or non-numeric operator string throws, and the method then returns
            // null.
            String operator = telephonyManager.getNetworkOperator();
            mnc = Integer.parseInt(operator.substring(3)) + "";
            JSONObject data = new JSONObject();
            // mnc is stored as a number, while lac and cid stay strings.
            data.put("mnc", Integer.parseInt(mnc));
            data.put("lac", lac);
            data.put("cid", cellId);
            // getNetworkType may return null, and JSONObject.put with a null value removes the
            // key, so "type" is then absent.
            data.put("type", getNetworkType(context));
            return data;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 获取用户的Imsi
     *
     * 在 Android 10 及以上返回空字符串
     */
    public static String getImsi(Context context) {
        // On Android 10 (Q) and above, "" is returned without calling telephony. A null subscriber
        // ID or any exception also gives "", so callers only need an emptiness check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = telephonyManager.getSubscriberId();
            return (imsi == null) ? "" : imsi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    

    
    /**
     * 获取DNS服务器地址
     */
    public static String getDnsServers(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            
            if (wifi != null) {
                DhcpInfo info = wifi.getDhcpInfo();
                return formatIpAddress(info.dns1)+","+formatIpAddress(info.dns2);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取代理服务器
     */
    public static String getProxy(Context context) {
        try {
            // Reads the JVM HTTP proxy system properties. String concatenation renders a missing
            // property as "null", so an unset proxy gives "null:null" rather than null.
            String proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            
            return proxyAddress+":"+portStr;
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    public static String getPhoneType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Phone types outside the four listed constants, and any exception (swallowed without
            // logging), fall through to "NONE".
            int type =  telephonyManager.getPhoneType();
            switch (type) {
                case TelephonyManager.PHONE_TYPE_NONE:
                    return "NONE";
                case TelephonyManager.PHONE_TYPE_GSM:
                    return "GSM";
                case TelephonyManager.PHONE_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.PHONE_TYPE_SIP:
                    return "SIP";
            }
        }
        catch (Throwable t) {
        }
        return "NONE";
    }
    
    /**
     * 获取局域网网关
     */
    public static String getGateway(Context context) {
        // Formats the gateway from the Wi-Fi DHCP lease with formatIpAddress; any failure, such as
        // a missing Wi-Fi manager, gives null.
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            
            DhcpInfo info = wifi.getDhcpInfo();
            return formatIpAddress(info.gateway);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取局域网子网掩码地址
     */
    public static String getNetmask(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            
            DhcpInfo info = wifi.getDhcpInfo();
            return formatIpAddress(info.netmask);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    public static String formatIpAddress(long ipAddress) {
        return (ipAddress & 0xFF)+"."+((ipAddress >> 8)& 0xFF)+"."+((ipAddress >> 16)& 0xFF)+"."+((ipAddress >> 24)& 0xFF);
    }


    /**
     * 返回当前的WifiInfo，获取失败时返回空
     */
    public static WifiInfo getWifiInfo(Context context) {
        // Gets the Wi-Fi manager through the application context; returns null if the manager is
        // missing or the call throws.
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifi = (WifiManager)context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifiInfo = wifi.getConnectionInfo();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return wifiInfo;
    }

    /**
     * 获取设备mac地址 android 10及以上不再支持获取mac地址 返回空字符串 android 6.0-9.0获取Wlan0的mac地址，如果
     * 返回空字符串则WiFi未打开 android 6.0以下获取WiFi的mac地址，如果返回空字符串则表示WiFi连接失败
     */
    @android.annotation.SuppressLint("HardwareIds")
	public static String getDeviceMacAddress(Context context) {
        // Three API bands: above Android 9 (P) the result is always "", Android 6 (M) through 9
        // read the wlan0 interface, and older releases ask WifiInfo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readWlan0MacAddress();
        } else {
            return getMacAddressFromWifiInfo(context);
        }
    }
    
    /**
     * 获取WiFi的mac地址
     * android 6.0及以上获取Wlan0的mac地址，如果
     * 返回空字符串则WiFi未打开，已打开则返回mac地址
     * android 6.0以下获取WiFi的mac地址，如果返回空字符串则表示WiFi连接失败
     *
     * @return <WIFI的mac地址>
     */
    public static String getWifiMacAddress(Context context) {
        // Unlike getDeviceMacAddress, this has no upper API cutoff, so it still tries the wlan0
        // read on Android 10 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return readWlan0MacAddress();
        } else {
            return getMacAddressFromWifiInfo(context);
        }
    }

    private static String readWlan0MacAddress() {
        // Returned when no interface is named wlan0 (case-insensitive) or when enumerating
        // interfaces throws.
        String macAddress = "02:00:00:00:00:00";

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : all) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // A wlan0 interface with no hardware address returns "" instead of the default.
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++) {
                    // Each byte is zero-padded to two hex digits, so bytes 02 0A 00 print as "02:0a:00".
                    buf.append(String.format("%02x", mac[idx] & 0xFF));
                    buf.append(":");
                }
                // Removes the trailing colon left by the loop, so "02:0a:00:" becomes "02:0a:00".
                // An empty address array skips this and returns "".
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            Logger.getInstance().error(e.toString());
        }
        return macAddress;
    }

    /**
     * 6.0以下获取WiFi的mac地址
     *
     * @return <获取wifi的mac地址，如果没有连接wifi就返回空字符串>
     */
    private static String getMacAddressFromWifiInfo(Context context) {
        // null is returned only if an exception happens before assignment, such as a missing Wi-Fi
        // manager; a null MAC from WifiInfo becomes "".
        String macSerial = null;
        try {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getMacAddress() != null) {
                macSerial = wifiInfo.getMacAddress();
            } else {
                macSerial = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }
    
    /**
     * 获取运营商名字
     */
    @android.annotation.SuppressLint("HardwareIds")
	public static String getOperatorName(Context context) {
        // Nothing is caught here, so telephony failures reach the caller; a null operator name is
        // returned as "".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        return operatorName != null ? operatorName : "";
    }

    /**
     * 获取用户当前的网络类型
     */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connMgr) {
            NetworkInfo info = null;
            // Any exception while reading the active network is reported as the string
            // "UNAUTHORIZED".
            try {
                info = connMgr.getActiveNetworkInfo();
            } catch (Exception e) {
                return "UNAUTHORIZED";
            }
            // Mobile networks are labeled by subtype (LTE gives "LTE") and Wi-Fi gives "WIFI". Any
            // other type, no active network, or a null manager falls through to "UNKNOWN".
            if (null != info) {
                int netType = info.getType();
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    return getNetworkTypeDescription(info.getSubtype());
                } else if (netType == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                }
            }
        }
        return getNetworkTypeDescription(TelephonyManager.NETWORK_TYPE_UNKNOWN);
    }
    
    /**
     * 获取SIM卡的CELL网络运营商信息，已知运营商时返回运营商名称及网络代数，否则返回"其他 CELL"
     */
    public static String getSimOperatorInfo(Context context) {
        // Above Android 9 the subscriber ID is never read and "UNAUTHORIZED" is returned at once;
        // a SecurityException on older versions gives the same string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "UNAUTHORIZED";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != manager) {
            String imsi = null;
            try {
                imsi = manager.getSubscriberId();
            } catch (SecurityException e) {
                e.printStackTrace();
                return "UNAUTHORIZED";
            }
            // A null or empty subscriber ID gives "NONE", while a null manager gives "UNKNOWN"
            // below.
            if (TextUtils.isEmpty(imsi)) {
                return "NONE";
            }
            String operateName;
            // This prefix table also accepts "46020" for the first operator, which getOperatorType
            // does not list, so the two methods can classify that IMSI differently.
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")
                    || imsi.startsWith("46020")) {
                operateName = "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                operateName = "中国联通";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")
                    || imsi.startsWith("46011")) {
                operateName = "中国电信";
            } else {
                operateName = "其他 CELL";
            }
            // 对于非 CELL 网络不返回 3G 4G 等无意义提示
            if (!"其他 CELL".equals(operateName)) {
                // Appends the result of getNetworkGeneration. For example, an IMSI starting
                // "46001" on LTE gives the second operator's name plus "4G". 2G types add nothing,
                // and unlisted types such as IWLAN append "UNKNOWN".
                operateName += getNetworkGeneration(manager.getNetworkType());
            }
            return operateName;
        }
        return "UNKNOWN";
    }

    /**
     * 获取2G/3G/4G
     */
    private static String getNetworkGeneration(int networkType) {
        // 2G technologies and iDEN map to "", so no suffix is added; any unlisted value, including
        // NETWORK_TYPE_UNKNOWN, maps to "UNKNOWN".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            default:
                return "UNKNOWN";

        }
    }
    
    /**
     * 根据网络状态返回描述
     */
    private static String getNetworkTypeDescription(int netType) {
        // Every value without a case also maps to "UNKNOWN", so this method never returns null.
        switch (netType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "UNKNOWN";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "CDMA - 1xRTT";
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "GSM";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "CDMA - EvDo rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "CDMA - EvDo rev. A";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "CDMA - eHRPD";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "CDMA - EvDo rev. B";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDEN";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "IWLAN";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "TD_SCDMA";
            default:
                return "UNKNOWN";

        }
    }
}
