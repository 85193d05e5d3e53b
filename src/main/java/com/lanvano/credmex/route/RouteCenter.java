/*
 * Turns URL strings and Uris into in-app navigation from a CommonActivity. Http(s) links are tried
 * first and openapp links second. Each passes the shared login filter and then either runs a
 * RouteDispatcher looked up by path, given the query parameters as a map, or falls back to a
 * WebView. A blocked path sends the user to the login screen with the original URL and reports
 * false. The maps and the filter are static and fixed at class load, so a new route means a new
 * entry in dispatcherMap or aliasMap.
 */
package com.lanvano.credmex.route;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.lanvano.credmex.ServerApiConfig;
import com.lanvano.credmex.activity.UserLoginActivity;
import com.lanvano.credmex.activity.WebViewActivity;
import com.lanvano.credmex.commom.CommonActivity;
import com.lanvano.credmex.route.dispatcher.ChatDispatcher;
import com.lanvano.credmex.route.dispatcher.MainDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RouteCenter {

    /**
     * Marks a String as a route path for readers and tools; with source retention it has no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Path {
    }

    /**
     * Route path to dispatcher class. dispatchToRoute makes a new instance on every call with
     * newInstance, so each class needs an accessible no-argument constructor.
     */
    private static final Map<String, Class<? extends RouteDispatcher>> dispatcherMap = new TreeMap<String, Class<? extends RouteDispatcher>>() {{
        put("/main/home", MainDispatcher.class);
        put("/personal/chat", ChatDispatcher.class);
    }};

    /**
     * Maps a path on the app's own web host to a dispatcher route, so an https link on that host
     * with path /home runs MainDispatcher.
     */
    private static final Map<String, String> aliasMap = new TreeMap<String, String>() {{
        put("/home", "/main/home");
    }};

    /**
     * Only paths in loginRequiredPaths consult the session; any other path passes without calling
     * checkSessionValid.
     */
    private static final RouteFilter routeFilter = new RouteFilter() {
        private final Set<String> loginRequiredPaths = new HashSet<String>() {{
            add("/webview/message");
        }};

        @Override
        public boolean canAccess(CommonActivity commonActivity, String path) {
            return !loginRequiredPaths.contains(path) || checkSessionValid(commonActivity);
        }

    };

    /**
     * Valid means logged in and not expired. An expired session is logged out and the
     * AppEventsLogger user id is cleared as a side effect, so later calls see a logged-out user.
     */
    static boolean checkSessionValid(CommonActivity commonActivity) {
        boolean isSessionValid = commonActivity.userSession.isLoggedIn();
        if (commonActivity.userSession.isLoggedIn()) {
            boolean expired = commonActivity.userSession.isSessionExpired();
            isSessionValid = !expired;
            if (expired) {
                commonActivity.userSession.logout();
                AppEventsLogger.clearUserID();
            }
        }

        return isSessionValid;
    }

    public static boolean routeUrl(CommonActivity commonActivity, String urlString) {
        Uri uri = Uri.parse(urlString);
        return routeUri(commonActivity, uri);
    }

    /**
     * Returns false only when neither branch takes the Uri: a scheme that is neither http(s) nor
     * the openapp link, a path blocked by the filter, or an openapp path with no working
     * dispatcher.
     */
    public static boolean routeUri(CommonActivity commonActivity, Uri uri) {
        if (routeHttp(commonActivity, uri)) {
            return true;
        }

        if (routeOpenApp(commonActivity, uri)) {
            return true;
        }

        return false;
    }

    /**
     * Any http(s) Uri ends in true unless it is blocked. Links to other hosts, and own-host paths
     * with no alias or a failing dispatch, open in the WebView.
     */
    private static boolean routeHttp(CommonActivity commonActivity, Uri uri) {
        if (!isHttpScheme(uri)) {
            return false;
        }

        if (isOwnHost(uri)) {
            String path = uri.getPath();
            // The filter sees the raw path before the alias lookup, so a login-required path must
            // be listed as it appears in the URL.
            if (!routeFilter.canAccess(commonActivity, path)) {
                // Skipping this when already on the login screen keeps login from opening itself
                // again.
                if (!(commonActivity instanceof UserLoginActivity)) {
                    UserLoginActivity.startLoginActivityForRoute(commonActivity, uri.toString());
                }

                return false;
            }

            // The bare host, with or without a trailing slash, goes to the home dispatcher with an
            // empty route path.
            if (TextUtils.isEmpty(path) || "/".equals(path)) {
                new MainDispatcher().dispatch(commonActivity, "", extractQueryParams(uri));
                return true;
            }

            // Example: path /home maps to /main/home, which runs MainDispatcher with the query
            // map. A path not in aliasMap gives null and drops through to the WebView.
            String aliasPath = aliasMap.get(path);
            if (!TextUtils.isEmpty(aliasPath) && dispatchToRoute(commonActivity, aliasPath, extractQueryParams(uri))) {
                return true;
            }
        }

        WebViewActivity.startECWebViewActivity(commonActivity, uri.toString());
        return true;
    }

    /**
     * There is no WebView fallback here, so an openapp path without a dispatcher returns false.
     */
    private static boolean routeOpenApp(CommonActivity commonActivity, Uri uri) {
        if (!isOpenAppLink(uri)) {
            return false;
        }

        String path = uri.getPath();
        if (!routeFilter.canAccess(commonActivity, path)) {
            if (!(commonActivity instanceof UserLoginActivity)) {
                UserLoginActivity.startLoginActivityForRoute(commonActivity, uri.toString());
            }

            return false;
        }

        return dispatchToRoute(commonActivity, path, extractQueryParams(uri));
    }

    private static boolean isHttpScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * The host match is case-insensitive against the host of the configured H5 URL.
     */
    private static boolean isOwnHost(Uri uri) {
        if (isHttpScheme(uri)) {
            return ServerApiConfig.getInstance().getH5Url().getHost().equalsIgnoreCase(uri.getHost());
        }

        return false;
    }

    private static boolean isOpenAppLink(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return "openapp".equalsIgnoreCase(scheme) && "fintopia.tech".equalsIgnoreCase(host);
    }

    // query 参数提取
    private static Map<String, String> extractQueryParams(Uri uri) {
        // For a name repeated in the query, getQueryParameter gives its first value and later ones
        // are dropped; values come back decoded.
        Map<String, String> queryParams = new HashMap<>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();

        for (String name : queryParameterNames) {
            String value = uri.getQueryParameter(name);
            if (value != null) {
                queryParams.put(name, value);
            }
        }

        return queryParams;
    }

    /**
     * Returns false for an unknown path or when creating or running the dispatcher throws. The
     * exception is only printed, so a failing dispatcher looks the same as a missing route.
     */
    private static boolean dispatchToRoute(CommonActivity activity, @Path String routePath, Map<String, String> queryParams) {
        Class<? extends RouteDispatcher> dispatcherClass = dispatcherMap.get(routePath);
        if (dispatcherClass != null) {
            try {
                RouteDispatcher dispatcher = dispatcherClass.newInstance();
                dispatcher.dispatch(activity, routePath, queryParams);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Builds the openapp link for /personal/chat, which routeOpenApp maps back to ChatDispatcher.
     */
    public static String getChatUrl() {
        return new Uri.Builder()
                .scheme("openapp")
                .authority("fintopia.tech")
                .path("/personal/chat")
                .toString();
    }
}
