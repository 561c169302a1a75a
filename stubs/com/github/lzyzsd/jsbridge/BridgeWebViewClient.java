// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served here: BridgeWebViewClient. When a
// page has loaded it puts window.WebViewJavascriptBridge (callHandler, send and the answer hook)
// into it, so the page reaches BridgeWebView's handlers. Other URLs go to
// onCustomShouldOverrideUrlLoading(url, view), which subclasses override (false: the WebView loads
// the URL itself).
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},seq=0;"
            + "function callHandler(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=cb;}"
            + "if(typeof data!=='string')data=data==null?'':JSON.stringify(data);"
            + "window." + BridgeWebView.NATIVE_NAME + ".send(JSON.stringify({handlerName:name,data:data,callbackId:id}));}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,"
            + "send:function(data,cb){callHandler('',data,cb);},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return onCustomShouldOverrideUrlLoading(url, view);
    }

    /** Called for each URL the page navigates to; true when it was handled here. */
    protected boolean onCustomShouldOverrideUrlLoading(String url, WebView view) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl(BRIDGE_JS);
    }
}
