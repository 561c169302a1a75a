/*
 * Maps a chat id to the string formatter used for its messages.
 */
package com.github.welveria.xchat;

import com.github.welveria.converter.MsgFormatter;

public interface HandlerLookup {
    MsgFormatter<String> formatterFor(String chatId);
}
