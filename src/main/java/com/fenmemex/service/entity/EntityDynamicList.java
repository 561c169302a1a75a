/*
 * Serializable list entry that groups chats under one domain, with a title, an icon, an unread
 * count, the latest time and a pinned flag. chatList starts empty rather than null, so callers can
 * add to it at once; chat holds a single UserChat next to the list. toString prints every field
 * except isTop.
 */
package com.fenmemex.service.entity;

import com.github.welveria.xchat.model.UserChat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityDynamicList implements Serializable {
    public long unReadCount;
    public String domain;
    public String title;
    public String icon;
    public List<UserChat> chatList = new ArrayList<>();

    public long recentDate;
    public UserChat chat;

    public boolean isTop;

    @Override
    public String toString() {
        return "EntityDynamicList{" +
                "unReadCount=" + unReadCount +
                ", domain='" + domain + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", chatList=" + chatList +
                ", recentDate=" + recentDate +
                ", chat=" + chat +
                '}';
    }
}
