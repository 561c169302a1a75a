package com.github.welveria.xchat.model.msg;

import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * One of this user's transmissions, read from the same keys as ChatRxMsg ("id" is the
 * transmission id) plus "status", "state" (a map, e.g. upload progress {"p": 40}) and
 * "failed".
 */
public class ChatTxMsg extends ChatRxMsg {
    public TxStatus status;
    public Object state;
    public boolean isFailed;

    @Override
    public ChatMsgType msgType() {
        return ChatMsgType.TX;
    }

    @Override
    ChatTxMsg digestReadableMap(MsgReadableMap m) {
        super.digestReadableMap(m);
        status = TxStatus.fromName(m.getDefaultString("status"));
        state = m.getMap("state");
        isFailed = m.getDefaultBoolean("failed", status == TxStatus.FAILED);
        return this;
    }

    public static ChatTxMsg fromReadableMap(MsgReadableMap m) {
        return m == null ? null : new ChatTxMsg().digestReadableMap(m);
    }
}
