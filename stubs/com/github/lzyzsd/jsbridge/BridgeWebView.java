// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served here: BridgeWebView, a WebView with
// a map of named BridgeHandlers. The page (after BridgeWebViewClient has put a small
// window.WebViewJavascriptBridge into it) calls WebViewJavascriptBridge.callHandler(name, data,
// callback); the call arrives through a JavaScript interface as JSON {handlerName, data,
// callbackId}, runs the registered handler on the main thread, and the handler's onCallBack(answer)
// is passed back to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEnd(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Runs the handler named in a message from the page; false when none is registered. */
    boolean dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) return false;
        handler.handler(data, new CallbackFunction() {
            @Override
            public void onCallBack(String answer) {
                respond(callbackId, answer);
            }
        });
        return true;
    }

    private void respond(String callbackId, String answer) {
        if (callbackId == null || callbackId.isEmpty()) return;
        final String script = "javascript:WebViewJavascriptBridge._handleResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }

    private class NativeEnd {
        @JavascriptInterface
        public void send(String message) {
            final String handlerName, data, callbackId;
            try {
                JSONObject json = new JSONObject(message);
                handlerName = json.optString("handlerName");
                data = json.optString("data");
                callbackId = json.optString("callbackId");
            } catch (JSONException e) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }
    }
}
