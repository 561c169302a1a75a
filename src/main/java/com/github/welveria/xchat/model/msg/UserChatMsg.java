package com.github.welveria.xchat.model.msg;

import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * A message in one user's view of a chat: the message keys of ChatRxMsg plus "sid", the position
 * in that user's history, and "type" ("tx" for a transmission kept in the history, read as
 * ChatTxMsg).
 */
public class UserChatMsg {
    public Long sID;
    public ChatRxMsg msg;

    public static UserChatMsg fromReadableMap(MsgReadableMap m) {
        if (m == null) {
            return null;
        }
        UserChatMsg userChatMsg = new UserChatMsg();
        userChatMsg.sID = m.getDefaultLong("sid");
        if (ChatMsgType.fromName(m.getDefaultString("type")) == ChatMsgType.TX) {
            userChatMsg.msg = ChatTxMsg.fromReadableMap(m);
        } else {
            userChatMsg.msg = ChatRxMsg.fromReadableMap(m);
        }
        return userChatMsg;
    }
}
