/*
 * One message argument for a send, with an optional map, encoded for the wire by a formatter
 * supplied at send time.
 */
package com.github.welveria.xchat;

import com.github.welveria.rn.xrpc.JsonArguments;
import com.facebook.react.bridge.ReadableMap;
import com.github.welveria.converter.Msg;
import com.github.welveria.converter.MsgFormatter;

public class MsgArg {
    public final Msg msg;
    public final ReadableMap map;

    public MsgArg(Msg msg) {
        this(msg, null);
    }

    public MsgArg(Msg msg, ReadableMap map) {
        this.msg = msg;
        this.map = map;
    }

    /**
     * Without a map the result is just the formatted string; with one it is a two-slot array of
     * the formatted msg and the map.
     */
    public Object encode(MsgFormatter<String> formatter) {
        if (this.map == null) {
            return formatter.convert(this.msg);
        }

        return JsonArguments.fromJavaArgs(new Object[] {
                formatter.convert(this.msg),
                this.map
        });
    }
}
