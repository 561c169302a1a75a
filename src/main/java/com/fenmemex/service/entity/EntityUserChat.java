/*
 * Wraps a list of imported UserChat items in a Serializable holder; the list is null until
 * assigned, and toString prints it through the list's own toString.
 */
package com.fenmemex.service.entity;

import com.github.welveria.xchat.model.UserChat;

import java.io.Serializable;
import java.util.List;

public class EntityUserChat implements Serializable {
    public List<UserChat> userChatList;

    @Override
    public String toString() {
        return "EntityUserChat{" +
                "userChatList=" + userChatList +
                '}';
    }
}
