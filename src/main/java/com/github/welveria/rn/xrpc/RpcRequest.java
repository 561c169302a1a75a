package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;

/**
 * A call the server makes to one of the client's handlers. Settling the promise sends the reply.
 */
public class RpcRequest {
    public final String name;
    public final ReadableArray args;
    public final Promise promise;

    public RpcRequest(String name, ReadableArray args, Promise promise) {
        this.name = name;
        this.args = args;
        this.promise = promise;
    }
}
