/*
 * Base activity for screens that host a JS-bridge WebView. initViews configures the view from
 * getWebView() with a title-setting chrome client and a bridge client that routes links by scheme,
 * reports main-frame load failures and answers certificate errors. onPageLoaded and onLoadError
 * share hasLoadError to choose between the page and the subclass's status view. Certificate errors
 * proceed for a bundled certificate on the web server's domain or for a host the user already
 * accepted; otherwise the user is asked.
 */
package com.lanvano.credmex.commom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvano.bananalibrary.net.HttpsUtils;
import com.lanvano.credmex.Configuration;
import com.lanvano.credmex.R;
import com.lanvano.credmex.ServerApiConfig;
import com.lanvano.credmex.utils.AppUtil;
import com.lanvano.credmex.utils.YqdUtils;
import com.lanvano.credmex.widght.ConfirmDialog;
import com.lanvano.credmex.widght.webViewPart.WebViewInitHelper;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.selberio.statistics.AutoTrackHelper;

public abstract class BaseWebViewActivity extends CommonActivity {

    /**
     * Set by onLoadError and read by onPageLoaded, which runs once the failed load finishes, to
     * pick between the page and the status view.
     */
    protected boolean hasLoadError = false;
    /**
     * Host the user last accepted in the SSL dialog; later errors for that host proceed without
     * asking. Only one host is kept.
     */
    private String sslAllowedHost = "";
    /**
     * Read by the chrome client, which compares its domain with the web server's when a page
     * arrives without a title.
     */
    protected String baseUrl;

    @Override
    protected void initViews() {
        super.initViews();
        // Without a WebView only an error is logged, and no client is installed.
        if (getWebView() == null) {
            logError(new NullPointerException("getWebView return null!"));
            return;
        }
        setupWebView(getWebView());
    }

    protected void setupWebView(WebView webView) {
        WebViewInitHelper mInitHelper = new WebViewInitHelper();
        mInitHelper.initWebView(this, webView, createChromeClient(), createWebViewClient());
        // The subclass prefix goes in front of the platform user agent, so the default string
        // stays intact after it.
        webView.getSettings().setUserAgentString(getUserAgentPrefix() + webView.getSettings().getUserAgentString());
    }

    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

                // An empty title keeps the current title for pages on the web server's domain;
                // other domains fall back to the app name.
                if (!TextUtils.isEmpty(s)) {
                    setTitle(s);
                } else {
                    if (!YqdUtils.isSameDomain(ServerApiConfig.getInstance().getWebServerUrl(), BaseWebViewActivity.this.baseUrl)) {
                        setTitle(R.string.app_name);
                    }
                }
            }
        };
    }

    protected WebViewClient createWebViewClient() {
        return new BridgeWebViewClient(getWebView()) {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                String reqUrl = "";

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    reqUrl = request.getUrl().toString();
                }

                // Only a failure of the page itself counts as a load error, and it is reported as
                // a host lookup failure so onLoadError sets hasLoadError.
                if (TextUtils.equals(reqUrl, view.getUrl())) {
                    onLoadError(WebViewClient.ERROR_HOST_LOOKUP, reqUrl);
                }

                Logger.getInstance().error("error");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.getInstance().error("shouldOverrideUrlLoading : " + url);
                if (TextUtils.isEmpty(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("yy://return/") || url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("tel:")) {
                    // Returning true keeps the WebView from loading tel: links; dialing is left to
                    // AppUtil.dialNumber.
                    AppUtil.dialNumber(BaseWebViewActivity.this, url);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    String mailTo = url.replace("mailto:", "");

                    // With the scheme stripped, a valid address opens a send chooser; anything
                    // else goes to the default handling with the stripped string.
                    if (!TextUtils.isEmpty(mailTo) && Patterns.EMAIL_ADDRESS.matcher(mailTo).matches()) {
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        mailIntent.setType("text/plain");
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo});
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(mailIntent, ""));
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, mailTo);
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Web links load inside the WebView through the bridge client.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other scheme is handed to the system after 300 ms and never loaded here;
                    // failures such as no matching app are ignored in openUrlInBrowser.
                    new Handler().postDelayed(() -> openUrlInBrowser(url), 300);
                    return true;
                }
            }

            private void openUrlInBrowser(String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    BaseWebViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                    // No app can open this url
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Subresource failures such as images or scripts are ignored; only main-frame
                // errors change the screen.
                if (!req.isForMainFrame()) {
                    return;
                }

                Logger.getInstance().error("error");

                dismissLoadingDialog();

                String reqUrl = "";

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    reqUrl = req.getUrl().toString();
                }

                // Before Android M the code is not read and host lookup is assumed, which
                // onLoadError always treats as a load error.
                int errorCode = WebViewClient.ERROR_HOST_LOOKUP;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    errorCode = rerr.getErrorCode();
                }

                // A failure on the current page's host becomes ERROR_HOST_LOOKUP, so the error
                // state is always shown for it.
                errorCode = dealErrorUrl(view, reqUrl, errorCode);

                onLoadError(errorCode, reqUrl);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String tip = "";
                    if (view != null) {
                        tip = "Url：" + view.getUrl() + "，";
                    }
                    tip += "code: " + rerr.getErrorCode() + ", description: " + rerr.getDescription();
                    Logger.getInstance().error(tip);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Older callback with the same handling, but it uses failingUrl directly and has
                // no main-frame filter.
                super.onReceivedError(view, errorCode, description, failingUrl);

                dismissLoadingDialog();

                Logger.getInstance().error("error");

                errorCode = dealErrorUrl(view, failingUrl, errorCode);

                onLoadError(errorCode, failingUrl);

                Logger.getInstance().error("Url：" + failingUrl + "，" + "code: " + errorCode + ", description: " + description);

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                // Errors for a bundled certificate on the web server's domain proceed without a
                // prompt.
                if (isTrustedCertificate(error.getUrl(), error.getCertificate())) {
                    handler.proceed();
                    return;
                }

                handleSslError(error.getUrl(), handler);
            }
        };
    }

    /**
     * Turns a failure on the current page's host into ERROR_HOST_LOOKUP. Example: with the page on
     * host A, an ERROR_TIMEOUT for another URL on host A becomes ERROR_HOST_LOOKUP, while one on
     * host B keeps its code. Parse problems or a missing host throw inside the try and leave the
     * code as given.
     */
    public int dealErrorUrl(WebView view, String reqUrl, int errorCode) {
        // 若是页面加载错误
        try {
            Uri viewUri = Uri.parse(view.getUrl());
            Uri reqUri = Uri.parse(reqUrl);
            if (viewUri.getHost().equals(reqUri.getHost())) {
                errorCode = WebViewClient.ERROR_HOST_LOOKUP;
            }
        } catch (Exception e) {
        }
        return errorCode;
    }

    protected void onPageLoaded(WebView view) {
        // Runs from onPageFinished, which also follows an error, so the state set by onLoadError
        // decides which view stays visible.
        if (!hasLoadError) {
            setStatusViewVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            setStatusViewVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    protected void onLoadError(int errorCode, String url) {

        dismissLoadingDialog();

        // 加载页面错误
        setStatusViewVisibility(View.VISIBLE);

        // The status view is already shown for every error; in the default case with a network,
        // onPageLoaded hides it again because hasLoadError ends up false.
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                hasLoadError = true;
                setStatusViewVisibility(View.VISIBLE);
                break;

            case WebViewClient.ERROR_TIMEOUT:
                hasLoadError = true;
                setStatusViewVisibility(View.VISIBLE);
                break;

            default:
                // Other codes count as a load error only when the device has no network; otherwise
                // hasLoadError is cleared and the page is shown.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    hasLoadError = true;
                    setStatusViewVisibility(View.VISIBLE);
                } else {
                    hasLoadError = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.getWebView() != null) {
            this.getWebView().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.getWebView() != null) {
            this.getWebView().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the activity's own teardown has run.
        super.onDestroy();
        if (this.getWebView() != null) {
            this.getWebView().destroy();
        }
    }

    protected void logError(RuntimeException e) {
        Log.e("CredMex", e.getMessage());
    }

    /**
     * Requires getWebView() to be non-null, since this method does not check it.
     */
    protected void loadUrl(String url) {
        getWebView().loadUrl(url);
    }

    /**
     * Every lifecycle forward checks this for null before use.
     */
    public abstract BridgeWebView getWebView();

    protected abstract void setStatusViewVisibility(int visibility);

    private void handleSslError(String url, SslErrorHandler handler) {
        // An error without a URL or host cannot be matched to an accepted host, so the load is
        // cancelled.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            handler.cancel();
            return;
        }

        // A host accepted once in the dialog proceeds silently for later errors.
        if (host.equals(sslAllowedHost)) {
            handler.proceed();
        } else {
            showSslWarning(handler, host);
        }
    }

    private void showSslWarning(SslErrorHandler handler, String host) {
        ConfirmDialog dialog = ConfirmDialog.create(this)
                .setTitleText(getString(R.string.safe_warnings))
                .setMessage(getString(R.string.received_ssl_error_tip))
                .setConfirmText(R.string.continue_write)
                .setPositiveListener((dialogInterface, which) -> onSslProceed(handler, host, dialogInterface, which))
                .setCancelText(R.string.back)
                .setNegativeListener((dialogInterface, which) -> onSslCancel(handler, dialogInterface, which))
                .setTrackName("dialog_display_ssl_error_tip");

        // Not cancelable, so the user must press a button, and that press sends proceed or cancel
        // to the handler.
        dialog.setCancelable(false);

        // A finishing activity or a destroyed fragment manager shows no dialog.
        if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
            return;
        }

        // Shown directly on the main thread; otherwise posted with runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showDialog(dialog);
        } else {
            runOnUiThread(() -> showDialog(dialog));
        }
    }

    private void onSslProceed(SslErrorHandler handler, String host, DialogInterface dialog, int which) {
        // Proceeds, then remembers the host; a new acceptance replaces the previous host.
        handler.proceed();
        dialog.dismiss();
        sslAllowedHost = host;
        AutoTrackHelper.trackViewOnClick(dialog, which);
    }

    private void onSslCancel(SslErrorHandler handler, DialogInterface dialog, int which) {
        // Cancels the load and closes the page's loading dialog; the click is tracked as in
        // onSslProceed.
        handler.cancel();
        dismissLoadingDialog();
        AutoTrackHelper.trackViewOnClick(dialog, which);
    }

    private static void showDialog(ConfirmDialog dialog) {
        dialog.show();
    }

    /**
     * Both checks must pass: the URL is on the same domain as the configured web server, and
     * HttpsUtils.containsCertificate finds the server certificate among
     * Configuration.getCertificates().
     */
    private boolean isTrustedCertificate(String url, SslCertificate serverCert) {
        String domain = ServerApiConfig.getInstance().getWebServerUrl();
        return YqdUtils.isSameDomain(domain, url)
                && HttpsUtils.containsCertificate(this, Configuration.getCertificates(), serverCert);
    }

    /**
     * Text placed directly before the platform user agent, with no separator added.
     */
    protected abstract String getUserAgentPrefix();
}
