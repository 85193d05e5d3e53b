/*
 * Hosts a bridge web view in a fragment and turns page-load, HTTP and SSL failures into one error
 * state, which decides whether the web view or the subclass's error content is shown. onBindViews
 * configures the view through initWebView, which attaches a chrome client and the custom client
 * from createWebViewClient. The client's error callbacks call handleLoadError, which sets
 * showErrorPage; each onPageFinished then calls updateErrorVisibility to swap visibility from that
 * flag. SSL errors proceed silently for certificates that match the configured server and trusted
 * set; otherwise the user is asked, and the last host they accept is kept in trustedHost so later
 * errors for it proceed. Resume, pause and destroy are forwarded to the web view.
 */
package com.lanvano.credmex.commom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookSdk;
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

/**
 * Base for fragments that host a BridgeWebView. Subclasses supply the view through
 * getWebView(), a user-agent prefix through getUserAgentPrefix(), and show or hide their
 * error content through setContentVisibility().
 */
public abstract class BaseWebViewFragment extends BaseFragment {

        /**
         * Host the user last accepted in the SSL dialog. The empty default never matches, because
         * handleSslError cancels before the comparison when the host is empty.
         */
        private String trustedHost = "";
    /**
     * Written by handleLoadError and read by updateErrorVisibility when a page finishes. Within
     * this class, only handleLoadError's default branch with a network available sets it back to
     * false.
     */
    protected boolean showErrorPage = false;
    protected String errorUrl;
    @Override
    protected void onBindViews() {
        // With no view, nothing is configured and no loading indicator is shown.
        if (getWebView() == null) return;

        initWebView(getWebView());
        // Hidden later by updateErrorVisibility, handleLoadError, onSslCancel or either
        // onReceivedError.
        showLoading();
    }
    protected void initWebView(WebView webView) {
        WebViewInitHelper helper = new WebViewInitHelper();
        helper.initWebView(activity, webView, createChromeClient(), createWebViewClient());
        String userAgentPrefix = getUserAgentPrefix();
        String newUserAgent = webView.getSettings().getUserAgentString();
        // The prefix is joined with no separator, so it must carry its own, e.g. "App/1 " +
        // "Mozilla/5.0 ..." gives "App/1 Mozilla/5.0 ...". A null prefix becomes the text "null"
        // under Java string concatenation.
        newUserAgent = userAgentPrefix + newUserAgent;
        webView.getSettings().setUserAgentString(newUserAgent);
    }

    protected WebChromeClient createChromeClient() {
        return new WebChromeClient();
    }

    protected WebViewClient createWebViewClient() {
        // The client is bound to getWebView(), not to the view passed to initWebView; from
        // onBindViews both are the same object.
        return new BridgeWebViewClient(getWebView()) {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                String url = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }

                // HTTP errors on subresources are ignored. Only when the failing request is the
                // page itself is it reported, with code -2, so that handleLoadError sets the error
                // flag.
                if (TextUtils.equals(url, view.getUrl())) {
                    handleLoadError(-2, url);
                }

                Logger.getInstance().log("error");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.getInstance().log( "shouldOverrideUrlLoading : " + url);
                if(TextUtils.isEmpty(url)){
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if(url.startsWith("yy://return/")||url.startsWith("yy://")){//特殊链接⾛走默认
                    return super.shouldOverrideUrlLoading(view, url);
                }else if(url.startsWith("tel:")){
                    // The whole URL, with its tel: scheme, goes to dialNumber. Returning true
                    // keeps the web view from loading it.
                    AppUtil.dialNumber(activity, url);
                    return true;
                }else if(url.startsWith("mailto:")){
                    String emailAddress = url.replace("mailto:", "");
                    if (!TextUtils.isEmpty(emailAddress) && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(intent,""));
                        return true;
                    }else{
                        return super.shouldOverrideUrlLoading(view, emailAddress);
                    }
                }else if(url.startsWith("http:")||url.startsWith("https:")){
                    // Ordinary web links load inside the web view through the bridge client.
                    return super.shouldOverrideUrlLoading(view, url);
                }else{
                    final String finalUrl = url;
                    // Any other scheme is opened by ACTION_VIEW after 300 ms on a Handler of the
                    // calling thread. The method returns true at once, so the web view never tries
                    // to load it.
                    new Handler().postDelayed(() -> openExternalUrl(finalUrl), 300);
                }
                return true;
            }

            private void openExternalUrl(String finalUrl) {
                // Any exception from startActivity, such as no app handling the scheme, is
                // dropped, and the link then does nothing.
                try{
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                    startActivity(intent);
                }catch (Exception e){

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Recomputes visibility from the flag set by error callbacks that fired during
                // this load.
                updateErrorVisibility(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored; only the main
                // document can bring up the error content.
                if (!request.isForMainFrame()) {
                    return;
                }
                Logger.getInstance().log("error");
                hideLoading();

                String url = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }

                // Used when the platform gives no code. It equals WebViewClient.ERROR_HOST_LOOKUP,
                // so both take the same branch in handleLoadError.
                int errorCode = -2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = error.getErrorCode();
                }

                // Any failure on the page's own host becomes -2 and always sets the error flag.
                errorCode = resolveErrorCode(view, url, errorCode);

                handleLoadError(errorCode, url);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.getInstance().log((view != null ? "Url：" + view.getUrl() + "，" : "") + "code: " + error.getErrorCode() + ", description: " + error.getDescription());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Unlike the newer overload, this one calls super and applies no main-frame filter
                // before reporting.
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideLoading();

                Logger.getInstance().log("error");

                errorCode = resolveErrorCode(view, failingUrl, errorCode);

                handleLoadError(errorCode, failingUrl);

                Logger.getInstance().log("Url：" + failingUrl + "，" + "code: " + errorCode + ", description: " + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Both the domain check and the certificate-set check must pass for a silent
                // proceed.
                if (isCertificateTrusted(error.getUrl(), error.getCertificate())) {
                    handler.proceed();
                } else {
                    handleSslError(error.getUrl(), handler);
                }
            }

        };
    }

    public int resolveErrorCode(WebView view, String failingUrl, int errorCode) {
        // 出错的链接与网页自身同host时，错误码置为-2
        try {
            String urlHost = Uri.parse(view.getUrl()).getHost();
            String failingHost = Uri.parse(failingUrl).getHost();

            if (urlHost.equals(failingHost)) {
                errorCode = -2;
            }
        } catch (Exception e) {
        }
        return errorCode;
    }

    /**
     * Exactly one of the error content and the web view is left visible.
     */
    protected void updateErrorVisibility(WebView view) {
        if (!showErrorPage) {
            setContentVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            setContentVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        hideLoading();
    }

    protected void handleLoadError(int errorCode, String failingUrl) {
        hideLoading();
        // Error content is shown on every error, even in the case where the flag is later cleared.
        // It stays until the next onPageFinished hides it.
        setContentVisibility(View.VISIBLE);
        switch (errorCode) {
            // ERROR_TIMEOUT always sets the flag, whatever the network state.
            case WebViewClient.ERROR_TIMEOUT:
                showErrorPage = true;
                setContentVisibility(View.VISIBLE);
                break;

            case -2: // 自定义的错误码，网页自身加载出错
                showErrorPage = true;
                setContentVisibility(View.VISIBLE);
                break;

            default:
                // Uses the Facebook SDK's application context, so that SDK must already be
                // initialized. Any other code sets the flag only when offline.
                if (!NetworkUtils.isNetworkAvailable(FacebookSdk.getApplicationContext())) {
                    showErrorPage = true;
                    setContentVisibility(View.VISIBLE);
                } else {
                    showErrorPage = false;
                }
                break;
        }

    }
    /**
     * Receives View.VISIBLE or View.GONE for the subclass's error content.
     */
    protected abstract void setContentVisibility(int visible);

    /**
     * Text prepended to the web view's default user agent in initWebView.
     */
    protected abstract String getUserAgentPrefix();
    /**
     * Returns the web view this fragment drives, or null. Every caller except loadUrl checks for
     * null.
     */
    public abstract BridgeWebView getWebView();

    @Override
    public void onResume() {
        super.onResume();
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getWebView() != null) {
            // destroy releases the web view's internals, so loadUrl must not be called after
            // onDestroy.
            getWebView().destroy();
        }
    }
    /**
     * There is no null check here, so call this only once getWebView() returns a view.
     */
    protected void loadUrl(String url) {
        getWebView().loadUrl(url);
    }
    private void showSslErrorDialog(SslErrorHandler handler, String url) {
        // The dialog cannot be cancelled, so the handler waits for one of the two buttons: proceed
        // or cancel.
        ConfirmDialog dialog = ConfirmDialog.create(activity)
            .setTitleText(getString(R.string.safe_warnings))
            .setMessage(getString(R.string.received_ssl_error_tip))
            .setConfirmText(R.string.continue_write)
            .setPositiveListener((dialogInterface, which) -> onSslProceed(handler, url, dialogInterface, which))
            .setCancelText(R.string.back)
            .setNegativeListener((dialogInterface, which) -> onSslCancel(handler, dialogInterface, which))
            .setTrackName("dialog_display_ssl_error_tip");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The url parameter receives the host from handleSslError, so trustedHost holds a bare host,
     * matching the comparison made there.
     */
    private void onSslProceed(SslErrorHandler handler, String url, DialogInterface dialog, int which) {
        handler.proceed();
        dialog.dismiss();

        // 记住用户选择信任的host
        trustedHost = url;

        AutoTrackHelper.trackViewOnClick(dialog, which);
    }
    private void onSslCancel(SslErrorHandler handler, DialogInterface dialog, int which) {
        // Cancelling aborts the load; the loading indicator is hidden because no page-finished
        // step will hide it.
        handler.cancel();

        hideLoading();

        AutoTrackHelper.trackViewOnClick(dialog, which);
    }
    private boolean isCertificateTrusted(String url, SslCertificate certificate) {
        // The URL must share a domain with the configured web server, and the certificate must be
        // in the configured trusted set.
        return YqdUtils.isSameDomain(ServerApiConfig.getInstance().getWebServerUrl(), url) &&
            HttpsUtils.containsCertificate(activity, Configuration.getTrustedCertificates(), certificate);
    }

    private void handleSslError(String url, SslErrorHandler handler) {
        // An empty URL or an unparsable host is cancelled outright, with no dialog.
        if (TextUtils.isEmpty(url)) {
            handler.cancel();
            return;
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            handler.cancel();
            return;
        }

        // 已经信任的网页就继续加载
        if (host.equals(trustedHost)) {
            handler.proceed();
        } else {
            // 只有view已创建时才弹出证书提醒弹窗
            if (getView() != null) {
                // When there is no view, the load is cancelled without asking.
                showSslErrorDialog(handler, host);
            } else {
                handler.cancel();
            }
        }
    }

}
