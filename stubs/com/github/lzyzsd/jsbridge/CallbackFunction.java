// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served here: the answer channel handed to
// a BridgeHandler; onCallBack(data) sends data back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallbackFunction {
    void onCallBack(String data);
}
