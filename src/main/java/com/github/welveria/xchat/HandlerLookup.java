package com.github.welveria.xchat;

import com.github.welveria.msg.core.MsgFormatter;

/**
 * Gives the string formatter to use for a given chat id.
 */
public interface HandlerLookup {
    MsgFormatter<String> formatterFor(String chatId);
}
