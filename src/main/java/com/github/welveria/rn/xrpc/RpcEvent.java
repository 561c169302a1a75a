package com.github.welveria.rn.xrpc;

import com.facebook.react.bridge.ReadableArray;

/**
 * One event pushed by the server on a topic, with its positional arguments.
 */
public class RpcEvent {
    public final String topic;
    public final ReadableArray args;

    public RpcEvent(String topic, ReadableArray args) {
        this.topic = topic;
        this.args = args;
    }
}
