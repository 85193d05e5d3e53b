package com.lanvano.credmex;

/**
 * SDK keys (defaults, replaced by the manifest meta-data in CredMexApplication.loadMetaData) and the
 * certificates pinned for the API client and the web views: asset names (".crt") or PEM text. None
 * is pinned, so the OkHttp client keeps the platform trust and web-view SSL errors ask the user.
 */
public class Configuration {

    public static String sdkType = "";
    public static String sdkTypeInUa = "";
    public static String appsFlyerDevKey = "";
    public static String zendeskChatKey = "";

    private static final String[] CERTIFICATES = {};

    public static String[] getCertificateNames() {
        return CERTIFICATES;
    }

    public static String[] getCertificates() {
        return CERTIFICATES;
    }

    public static String[] getTrustedCertificates() {
        return CERTIFICATES;
    }
}
