package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.ReadableArray;

/**
 * The values a call was answered with, in order.
 */
public class RpcResult {
    public final ReadableArray values;

    public RpcResult(ReadableArray values) {
        this.values = values;
    }
}
