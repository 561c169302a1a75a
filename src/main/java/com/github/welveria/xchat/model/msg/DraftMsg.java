package com.github.welveria.xchat.model.msg;

import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * The unsent draft of a chat. Map keys: "chat_id" and "msg", decoded with the chat's
 * formatter.
 */
public class DraftMsg {
    public String chatID;
    public Msg msg;

    public static DraftMsg fromReadableMap(MsgReadableMap m) {
        if (m == null) {
            return null;
        }
        DraftMsg draft = new DraftMsg();
        draft.chatID = m.getDefaultString("chat_id");
        draft.msg = m.getMsg("msg", draft.chatID);
        return draft;
    }
}
