package com.github.welveria.xchat.model.msg;

import com.github.welveria.converter.Msg;
import com.github.welveria.xchat.model.MsgReadableMap;

/**
 * A notification to the user. Map keys: "user" and "msg", decoded with the user-notify
 * formatter registered for the user.
 */
public class UserNotifyMsg extends XChatMsg {
    public String user;
    public Msg msg;

    public static UserNotifyMsg fromReadableMap(MsgReadableMap m) {
        if (m == null) {
            return null;
        }
        UserNotifyMsg notifyMsg = new UserNotifyMsg();
        notifyMsg.user = m.getDefaultString("user");
        notifyMsg.msg = m.getMsg("msg", notifyMsg.user);
        return notifyMsg;
    }
}
