package com.github.welveria.xchat.model.msg;

import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.model.DebugUtils;
import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * A message of a chat as the server stores it. Map keys: "id", "chat_id", "user", "ts" (seconds)
 * and "msg", the body encoded by the chat's formatter.
 */
public class ChatRxMsg extends XChatMsg {
    public Long id;
    public String chatID;
    public String user;
    public Long ts;
    public Msg msg;

    public ChatMsgType msgType() {
        return ChatMsgType.RX;
    }

    public boolean isTx() {
        return msgType() == ChatMsgType.TX;
    }

    ChatRxMsg digestReadableMap(MsgReadableMap m) {
        id = m.getDefaultLong("id");
        chatID = m.getDefaultString("chat_id");
        user = m.getDefaultString("user");
        ts = m.getDefaultLong("ts");
        // The body is decoded with the formatter registered for this chat.
        msg = m.getMsg("msg", chatID);
        return this;
    }

    public static ChatRxMsg fromReadableMap(MsgReadableMap m) {
        return m == null ? null : new ChatRxMsg().digestReadableMap(m);
    }

    @Override
    public String toString() {
        return String.format("%s{id=%s, chat=%s, user=%s, ts=%s, msg=%s}", getClass().getSimpleName(),
                id, chatID, user, ts, msg == null ? null : DebugUtils.msgToString(msg));
    }
}
