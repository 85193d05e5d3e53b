// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose page and Java call each other's named handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page side (injected by BridgeWebViewClient when a page finishes):
 * WebViewJavascriptBridge.registerHandler(name, function(data, respond)) and
 * WebViewJavascriptBridge.callHandler(name, data, function(answer)); the event
 * "WebViewJavascriptBridgeReady" is fired on document once it exists.
 */
public class BridgeWebView extends WebView {
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;function s(d){return d==null||typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var i='cb'+(n++);if(f)c[i]=f;BridgeNative.call(k,s(d),i);},"
            + "_dispatch:function(k,d,i){var f=h[k];if(f)f(d,function(r){BridgeNative.respond(i,s(r));});},"
            + "_respond:function(i,d){var f=c[i];delete c[i];if(f)f(d);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int nextCallId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeNative(), "BridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** What the page's script reaches. */
    public class BridgeNative {
        @JavascriptInterface
        public void call(String name, String data, String callId) {
            post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) handler.handler(data, answer -> runJs("_respond", callId, answer));
            });
        }

        @JavascriptInterface
        public void respond(String callId, String data) {
            post(() -> {
                CallBackFunction callback = callbacks.remove(callId);
                if (callback != null) callback.onCallBack(data);
            });
        }
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        String callId = "java" + nextCallId++;
        if (callback != null) callbacks.put(callId, callback);
        runJs("_dispatch", name, data, callId);
    }

    private void runJs(String function, String... args) {
        StringBuilder js = new StringBuilder("WebViewJavascriptBridge.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i > 0 ? "," : "").append(args[i] == null ? "null" : JSONObject.quote(args[i]));
        }
        evaluateJavascript(js.append(')').toString(), null);
    }
}
