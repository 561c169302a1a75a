package com.github.welveria.xchat.codec;

import com.github.welveria.msg.base.AbstractMsg;

/**
 * Holds the text that followed the unknown marker when decoding.
 */
public class UnknownMsg extends AbstractMsg {
    public String text;

    public static UnknownMsg create(String text) {
        UnknownMsg unknownMsg = new UnknownMsg();
        unknownMsg.text = text;

        return unknownMsg;
    }
}
