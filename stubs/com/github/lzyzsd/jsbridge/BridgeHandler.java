// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served here: a handler the page calls by
// name through BridgeWebView; it answers through the CallbackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallbackFunction function);
}
