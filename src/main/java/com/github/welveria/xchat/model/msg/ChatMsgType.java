package com.github.welveria.xchat.model.msg;

/**
 * Kind of a chat message on the wire: MSG is a stored user message (its body received as RX),
 * RX a received message, TX one of this user's transmissions still in flight or failed.
 */
public enum ChatMsgType {
    MSG("msg"),
    RX("rx"),
    TX("tx");

    public final String name;

    ChatMsgType(String name) {
        this.name = name;
    }

    /**
     * Null and unknown names give null.
     */
    public static ChatMsgType fromName(String name) {
        if (name != null) {
            for (ChatMsgType type : ChatMsgType.values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
        }
        return null;
    }
}
