package com.github.welveria.xchat.model.msg;

import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * A notification about a chat, not stored in its history. Map keys: "chat_id" and "msg",
 * decoded with the chat-notify formatter of the chat.
 */
public class ChatNotifyMsg extends XChatMsg {
    public String chatID;
    public Msg msg;

    public static ChatNotifyMsg fromReadableMap(MsgReadableMap m) {
        if (m == null) {
            return null;
        }
        ChatNotifyMsg notifyMsg = new ChatNotifyMsg();
        notifyMsg.chatID = m.getDefaultString("chat_id");
        notifyMsg.msg = m.getMsg("msg", notifyMsg.chatID);
        return notifyMsg;
    }
}
