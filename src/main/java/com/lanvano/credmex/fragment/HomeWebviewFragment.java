package com.lanvano.credmex.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.credmex.R;
import com.lanvano.credmex.commom.BaseWebViewFragment;

/**
 * Guest home page: shows the server's guestHomeUrl in a web view, with the error page and retry.
 */
public class HomeWebviewFragment extends BaseWebViewFragment {

    @BindView(R.id.web_view)
    BridgeWebView webView;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;

    private String url;

    public static HomeWebviewFragment newInstance(String url) {
        HomeWebviewFragment fragment = new HomeWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        url = args.getString("url");
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        loadUrl(url);
    }

    @OnClick(R.id.btn_retry)
    public void retry() {
        showErrorPage = false;
        showLoading();
        loadUrl(url);
    }

    @Override
    protected void setContentVisibility(int visible) {
        llErrorContent.setVisibility(visible);
    }

    @Override
    protected String getUserAgentPrefix() {
        return "";
    }

    @Override
    public BridgeWebView getWebView() {
        return webView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_webview;
    }
}
