package com.github.welveria.xchat.model.msg;

/**
 * Any message pushed on the user's "xchat.event.msg" topic: a chat message, a chat notification
 * or a user notification.
 */
public abstract class XChatMsg {
}
