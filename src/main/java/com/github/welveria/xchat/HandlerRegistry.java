/*
 * Keeps per-chat message formatters keyed by the part of the chat id after its first '/', and
 * falls back to a default codec for ids with no entry.
 */
package com.github.welveria.xchat;

import com.github.welveria.converter.FallbackFormatter;
import com.github.welveria.converter.MsgFormatter;
import com.github.welveria.xchat.codec.MsgStringCodec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerRegistry implements HandlerLookup{
    private MsgFormatter<String> defaultFormatter = new MsgStringCodec();
    private Map<String, MsgFormatter<String>> formatters = new ConcurrentHashMap<>();
    @Override
    public MsgFormatter<String> formatterFor(String chatId) {
        if (chatId != null) {
            // Only the text after the first '/' is the key, so "room/abc" looks up "abc"; an id
            // without '/' is used whole.
            int i = chatId.indexOf('/');
            if (i >= 0) {
                chatId = chatId.substring(i + 1);
            }
        }
        MsgFormatter<String> formatter = formatters.get(chatId);
        if (formatter == null) formatter = defaultFormatter;
        return formatter;
    }
    public void register(String chatId, MsgFormatter<String> formatter) {
        int i = chatId.indexOf('/');
        // The new formatter is paired with whatever formatterFor resolved before this call, so a
        // second registration for the same id wraps the first.
        formatters.put(chatId.substring(i + 1), new FallbackFormatter<String>(formatter, this.formatterFor(chatId)));
    }
}
