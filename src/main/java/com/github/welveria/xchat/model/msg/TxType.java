package com.github.welveria.xchat.model.msg;

/**
 * How a send is transmitted: RAW messages go out as they are, RIPE ones are first handed back to
 * the client as a cooking request (upload, rewrite) and sent with the result.
 */
public enum TxType {
    RAW("raw"),
    RIPE("ripe");

    public final String name;

    TxType(String name) {
        this.name = name;
    }
}
