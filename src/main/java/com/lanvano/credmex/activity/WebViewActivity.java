package com.lanvano.credmex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.credmex.Configuration;
import com.lanvano.credmex.R;
import com.lanvano.credmex.authentication.helper.QuitAuthHelper;
import com.lanvano.credmex.commom.BaseWebViewActivity;
import com.lanvano.credmex.models.event.SpiderWebSuccessEvent;
import com.lanvano.credmex.utils.YqdUtils;
import com.selberio.statistics.AutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * In-app page of the app's web content. The page can call the handler "spiderWebSuccess" with the
 * task id of a finished data-source authorisation. An auth step page asks before quitting the
 * flow; a page action is called on the page once it has loaded.
 */
public class WebViewActivity extends BaseWebViewActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IS_AUTH_STEP = "is_auth_step";
    private static final String EXTRA_PAGE_ACTION = "page_action";

    private boolean isAuthStep;
    private String pageAction;

    public static void startECWebViewActivity(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    public static void startECWebViewActivity(Context context, String url, boolean isAuthStep) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_IS_AUTH_STEP, isAuthStep));
    }

    /**
     * pageAction names the page handler to call once the page has loaded, e.g. "goHelpCenter".
     */
    public static void startECWebViewActivity(Context context, String url, String pageAction) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PAGE_ACTION, pageAction));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initUi() {
        baseUrl = getIntent().getStringExtra(EXTRA_URL);
        isAuthStep = getIntent().getBooleanExtra(EXTRA_IS_AUTH_STEP, false);
        pageAction = getIntent().getStringExtra(EXTRA_PAGE_ACTION);
        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            loadPage();
            AutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initListeners() {
        getWebView().registerHandler("spiderWebSuccess",
                (data, function) -> EventBus.getDefault().post(new SpiderWebSuccessEvent(data)));
        loadPage();
    }

    private void loadPage() {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        hasLoadError = false;
        // The page shares the app's session through the userToken cookie.
        if (isLoggedIn()) {
            String domain = YqdUtils.getCookieDomain(baseUrl);
            CookieManager.getInstance().setCookie(baseUrl, "userToken=" + userSession.getToken()
                    + (domain == null ? "" : "; domain=" + domain));
        }
        showLoadingDialog();
        getWebView().loadUrl(baseUrl);
    }

    @Override
    protected void onPageLoaded(WebView view) {
        super.onPageLoaded(view);
        if (!hasLoadError && !TextUtils.isEmpty(pageAction)) {
            getWebView().callHandler(pageAction, null, null);
        }
    }

    @Override
    public BridgeWebView getWebView() {
        return findViewById(R.id.web_view);
    }

    @Override
    protected void setStatusViewVisibility(int visibility) {
        findViewById(R.id.ll_error_content).setVisibility(visibility);
    }

    /**
     * The User-Agent prefix that tells the pages they run in the app.
     */
    @Override
    protected String getUserAgentPrefix() {
        return Configuration.sdkTypeInUa;
    }

    @Override
    public void onBackPressed() {
        if (getWebView().canGoBack() && !hasLoadError) {
            getWebView().goBack();
        } else if (isAuthStep) {
            QuitAuthHelper.showQuitDialog(this);
        } else {
            super.onBackPressed();
        }
    }
}
