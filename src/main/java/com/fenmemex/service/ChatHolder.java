/*
 * Keeps one static XChat instance, created at class load and shared app-wide.
 */
package com.fenmemex.service;

import com.github.welveria.xchat.XChat;

public class ChatHolder {
    public static final XChat chatManager = new XChat();
}
