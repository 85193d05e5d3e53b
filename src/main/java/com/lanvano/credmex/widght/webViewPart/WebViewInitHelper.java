package com.lanvano.credmex.widght.webViewPart;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvano.credmex.commom.JavaScriptInterface;

/**
 * Common WebView set-up for the app's H5 pages: script and DOM storage on, the given clients, and
 * the native interface that pages reach as window.JavaScriptInterface.
 */
public class WebViewInitHelper {

    public void initWebView(Activity activity, WebView webView, WebChromeClient chromeClient, WebViewClient webViewClient) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.addJavascriptInterface(new JavaScriptInterface(activity), "JavaScriptInterface");
    }
}
