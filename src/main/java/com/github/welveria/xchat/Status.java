/*
 * A connection state taken from a status event, with the event's optional extra map, which may be
 * null.
 */
package com.github.welveria.xchat;

import com.facebook.react.bridge.ReadableMap;

public class Status {
    public enum State { DISCONNECTED, CONNECTING, CONNECTED, CLOSED }
    public final State state;
    public final ReadableMap data;

    public Status(State state, ReadableMap data) {
        this.state = state;
        this.data = data;
    }
}
