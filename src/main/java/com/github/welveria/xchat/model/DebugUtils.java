package com.github.welveria.xchat.model;

import com.github.welveria.msg.base.MapEncodable;
import com.github.welveria.msg.base.Msg;
import com.github.welveria.xchat.codec.StringMsg;

public final class DebugUtils {

    /**
     * Map-encodable messages print their map; StringMsg prints its raw text.
     */
    public static String msgToString(Msg msg) {
        if (msg instanceof MapEncodable) {
            return ((MapEncodable) msg).toMap().toString();
        }

        if (msg instanceof StringMsg) {
            return ((StringMsg) msg).text;
        }

        // Throws NullPointerException when msg is null.
        return msg.toString();
    }
}
