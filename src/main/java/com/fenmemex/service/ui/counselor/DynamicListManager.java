/*
 * Turns the chat list from the chat service into the grouped conversation list shown to the user,
 * and broadcasts it. updateChatList keeps chats that pass the identity or domain test and are
 * neither deleted nor removed. It groups mergeable chats by domain into one entry with a summed
 * unread count and gives each non-mergeable chat its own entry keyed by domain type. Pinned
 * entries collect in a separate list, both lists are sorted newest first by sortByRecentDate, and
 * the pinned ones are placed ahead. The result replaces the singleton's shared list and is posted
 * on the default EventBus, so getDynamicLists reflects data only after an update.
 */
package com.fenmemex.service.ui.counselor;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.welveria.xchat.model.UserChat;
import com.fenmemex.service.entity.EntityDomain;
import com.fenmemex.service.entity.EntityDomainTypes;
import com.fenmemex.service.entity.EntityDynamicList;
import com.fenmemex.service.entity.chat.EntityChatOtherInfo;
import com.fenmemex.service.entity.chat.EntityMetaData;
import com.fenmemex.service.manager.DomainManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicListManager {
    private static volatile DynamicListManager instance;
    /**
     * Public and reassigned by updateChatList, so a reference taken earlier may be an emptied old
     * list rather than the current one.
     */
    public List<EntityDynamicList> entityDynamicLists = new ArrayList<>();

    private DynamicListManager() {}

    /**
     * Double-checked lazy creation; the field is volatile, so other threads only see a fully
     * constructed instance.
     */
    public static DynamicListManager getInstance() {
        if (instance == null) {
            synchronized (DynamicListManager.class) {
                if (instance == null) {
                    instance = new DynamicListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list itself, so callers see later clears and should not hold it across
     * updates.
     */
    public List<EntityDynamicList> getDynamicLists() {
        return this.entityDynamicLists;
    }

    public void updateChatList(List<UserChat> userChats) {
        // This local list shadows the field, so the new result is built apart from it and only
        // swapped in at the end.
        List<EntityDynamicList> entityDynamicLists = new ArrayList<>();
        List<EntityDynamicList> topEntityDynamicLists = new ArrayList<>();

        if (!ListUtils.isEmpty(userChats)) {
            for (UserChat userChat : userChats) {
                MLog.i("SetChatList", "setEntityDynamicLists chat = " + userChat);
                EntityChatOtherInfo entityChatOtherInfo = XChatManager.getInstance().parseBusinessData(userChat.chat.business_data);
                // identity 1, or a chat whose domain carries the "qqxb_" prefix
                if (entityChatOtherInfo != null && entityChatOtherInfo.identity == 1 || userChat.chat.domain.contains("qqxb_")) {
                    // Deleted or removed chats are dropped without leaving any entry.
                    if (!userChat.chat.is_deleted && !userChat.chat.is_remove) {
                        EntityDomain entityDomain = DomainManager.getInstance().queryDomainByCode(userChat.chat.domain);
                        EntityDomainTypes entityDomainTypes = DomainManager.getInstance().queryTypeByCode(userChat.chat.domain_type);
                        EntityMetaData entityMetaData = DomainManager.getInstance().queryMetaDataByCode(userChat.chat.domain_type);
                        if (entityMetaData == null || entityMetaData.is_merge) {        //判断是否合并，默认合并
                            // Candidate entry keyed by domain, holding this chat in its chatList;
                            // it is used only when no existing group for the domain absorbs the
                            // chat.
                            EntityDynamicList temp = constructEntityDynamicList(userChat, entityDomain, entityDomainTypes, true);
                            if (userChat.chat.is_top) {
                                temp.isTop = true;
                                // Pinned chat while unpinned entries exist: if an unpinned group
                                // of the same domain exists, it is promoted by taking this chat
                                // and its unread count, flagged top, handed to mergeIntoList for
                                // the pinned list and removed from the unpinned list; otherwise
                                // temp goes through mergeIntoList into the pinned list.
                                if (!ListUtils.isEmpty(entityDynamicLists)) {
                                    boolean isExistChat = false;
                                    int index = 0;
                                    for (int i = 0; i < entityDynamicLists.size(); i++) {
                                        if (TextUtils.equals(entityDynamicLists.get(i).domain, userChat.chat.domain)) {
                                            if (entityMetaData == null || entityMetaData.is_merge) {
                                                isExistChat = true;
                                                index = i;
                                                break;
                                            }
                                        }
                                    }

                                    if (isExistChat) {
                                        entityDynamicLists.get(index).chatList.add(userChat);
                                        entityDynamicLists.get(index).unReadCount += userChat.unreadCount;
                                        EntityDynamicList temp2 = entityDynamicLists.get(index);
                                        temp2.isTop = true;
                                        topEntityDynamicLists = mergeIntoList(topEntityDynamicLists, userChat, temp2, entityMetaData);
                                        // Removal happens after the merge and uses the index found
                                        // above, which is still valid because nothing was removed
                                        // from this list in between.
                                        entityDynamicLists.remove(index);                 //把之前的UserChat合并后，删除原来的
                                    } else {
                                        topEntityDynamicLists = mergeIntoList(topEntityDynamicLists, userChat, temp, entityMetaData);
                                    }
                                } else {
                                    // With no unpinned entries yet, the chat lands in the pinned
                                    // list: mergeIntoList joins it to a pinned group of the same
                                    // domain or appends temp, and the very first pinned chat is
                                    // appended directly.
                                    if (!ListUtils.isEmpty(topEntityDynamicLists)) {
                                        boolean isExistChat = false;
                                        int index = 0;
                                        for (int i = 0; i < entityDynamicLists.size(); i++) {
                                            if (TextUtils.equals(entityDynamicLists.get(i).domain, userChat.chat.domain)) {
                                                if (entityMetaData == null || entityMetaData.is_merge) {
                                                    isExistChat = true;
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isExistChat) {
                                            entityDynamicLists.get(index).chatList.add(userChat);
                                            entityDynamicLists.get(index).unReadCount += userChat.unreadCount;
                                            EntityDynamicList temp2 = entityDynamicLists.get(index);
                                            temp2.isTop = true;
                                            topEntityDynamicLists = mergeIntoList(topEntityDynamicLists, userChat, temp2, entityMetaData);
                                            entityDynamicLists.remove(index);
                                        } else {
                                            topEntityDynamicLists = mergeIntoList(topEntityDynamicLists, userChat, temp, entityMetaData);
                                        }
                                    } else {
                                        topEntityDynamicLists.add(temp);
                                    }
                                }

                            } else {
                                // Unpinned chat: a pinned group of the same domain takes it first,
                                // so once a domain has a pinned group its later unpinned chats are
                                // counted there; otherwise the chat starts or joins an unpinned
                                // group.
                                if (ListUtils.isEmpty(entityDynamicLists)) {
                                    if (!ListUtils.isEmpty(topEntityDynamicLists)) {
                                        boolean isExistChat = false;
                                        int index = 0;
                                        for (int i = 0; i < topEntityDynamicLists.size(); i++) {
                                            if (TextUtils.equals(topEntityDynamicLists.get(i).domain, userChat.chat.domain)) {
                                                if (entityMetaData == null || entityMetaData.is_merge) {
                                                    isExistChat = true;
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }

                                        // Example: a pinned group holding unread 3 that absorbs a
                                        // chat with unread 2 reports 5, and the chat gets no entry
                                        // of its own.
                                        if (isExistChat) {
                                            topEntityDynamicLists.get(index).chatList.add(userChat);
                                            topEntityDynamicLists.get(index).unReadCount += userChat.unreadCount;
                                        } else {
                                            // The unpinned list is empty here, so the chat starts
                                            // it without a search.
                                            entityDynamicLists.add(temp);
                                        }
                                    } else {
                                        entityDynamicLists.add(temp);
                                    }
                                } else {
                                    if (!ListUtils.isEmpty(topEntityDynamicLists)) {
                                        boolean isExistChat = false;
                                        int index = 0;
                                        for (int i = 0; i < topEntityDynamicLists.size(); i++) {
                                            if (TextUtils.equals(topEntityDynamicLists.get(i).domain, userChat.chat.domain)) {
                                                if (entityMetaData == null || entityMetaData.is_merge) {
                                                    isExistChat = true;
                                                    index = i;
                                                    break;
                                                }
                                            }
                                        }

                                        if (isExistChat) {
                                            topEntityDynamicLists.get(index).chatList.add(userChat);
                                            topEntityDynamicLists.get(index).unReadCount += userChat.unreadCount;
                                        } else {
                                            // Joins an unpinned group of the same domain, or
                                            // appends temp as a new one.
                                            entityDynamicLists = mergeIntoList(entityDynamicLists, userChat, temp, entityMetaData);
                                        }
                                    } else {
                                        entityDynamicLists = mergeIntoList(entityDynamicLists, userChat, temp, entityMetaData);
                                    }
                                }
                            }
                        } else {      //这种类型的不合并，Chat是一个对象，icon、主标题、副标题、最近消息，以及新消息条数都完全不一样
                            // Entry keyed by domain_type that holds the chat in its single chat
                            // field; no search is made, so two such chats with the same domain
                            // type give two separate entries.
                            EntityDynamicList temp = constructEntityDynamicList(userChat, entityDomain, entityDomainTypes, false);
                            if (userChat.chat.is_top) {
                                temp.isTop = true;
                                topEntityDynamicLists.add(temp);
                            } else {
                                entityDynamicLists.add(temp);
                            }
                        }
                    }
                }
            }
            // Each list is sorted on its own, so recency orders entries only within the pinned
            // block and within the rest.
            topEntityDynamicLists = sortByRecentDate(topEntityDynamicLists);
            entityDynamicLists = sortByRecentDate(entityDynamicLists);
            // Clearing empties the old list object that earlier getDynamicLists callers may still
            // hold.
            this.entityDynamicLists.clear();
            if (!ListUtils.isEmpty(topEntityDynamicLists)) {
                // Pinned entries go in front of the unpinned ones, so afterwards the local list is
                // non-empty whenever either part had entries.
                entityDynamicLists.addAll(0, topEntityDynamicLists);
            }
            if (!ListUtils.isEmpty(entityDynamicLists)) {
                // When both parts are empty the field stays the cleared list, so subscribers get
                // an empty list rather than null.
                this.entityDynamicLists = entityDynamicLists;
            }
        } else {
            // Null or empty input also clears the list.
            this.entityDynamicLists.clear();
        }
        // Posted to subscribers of the default EventBus on every call, an empty result included;
        // the posted object is the live field list.
        EventBus.getDefault().post(this.entityDynamicLists);
    }

    // Sorts ascending by recentDate, then reverses so the newest comes first
    private List<EntityDynamicList> sortByRecentDate(List<EntityDynamicList> entityDynamicLists) {
        // Sorts the given list in place and returns the same object. Collections.sort is stable,
        // so entries with equal dates keep their order before the reverse and come out in reverse
        // insertion order. Example: dates 100, 300, 200 sort to 100, 200, 300 and reverse to 300,
        // 200, 100.
        if (!ListUtils.isEmpty(entityDynamicLists)) {
            Collections.sort(entityDynamicLists, new Comparator<EntityDynamicList>() {
                @Override
                public int compare(EntityDynamicList entityDynamicList, EntityDynamicList otherDynamicList) {
                    // Null entries sort first before the reverse, so they end up last; equal dates
                    // compare as equal.
                    int res = 1;
                    if (entityDynamicList == null && otherDynamicList == null) {
                        res = 0;
                    } else if (entityDynamicList == null) {
                        res = -1;
                    } else if (otherDynamicList != null && (entityDynamicList.recentDate - otherDynamicList.recentDate) == 0) {
                        res = 0;
                    } else if (otherDynamicList != null && (entityDynamicList.recentDate - otherDynamicList.recentDate) < 0) {
                        res = -1;
                    }
                    return res;
                }
            });
            Collections.reverse(entityDynamicLists);
        }
        return entityDynamicLists;
    }

    /**
     * Linear search for the first entry with the same domain. On a match, the chat and its unread
     * count are added to that entry and temp is discarded; otherwise temp is appended. The list is
     * changed in place and also returned.
     */
    private List<EntityDynamicList> mergeIntoList(List<EntityDynamicList> entityDynamicLists, UserChat userChat, EntityDynamicList temp, EntityMetaData entityMetaData) {
        boolean isExistChat = false;
        int index = 0;
        for (int i = 0; i < entityDynamicLists.size(); i++) {
            if (TextUtils.equals(entityDynamicLists.get(i).domain, userChat.chat.domain)) {
                if (entityMetaData == null || entityMetaData.is_merge) {
                    isExistChat = true;
                    index = i;
                    break;
                }
            }
        }
        if (isExistChat) {
            entityDynamicLists.get(index).chatList.add(userChat);
            entityDynamicLists.get(index).unReadCount += userChat.unreadCount;
        } else {
            entityDynamicLists.add(temp);
        }
        return entityDynamicLists;
    }

    // ignoreDomainTypes: a mergeable entry built from the domain; otherwise a single-chat entry built from the domain type
    private EntityDynamicList constructEntityDynamicList(UserChat userChat, EntityDomain entityDomain, EntityDomainTypes entityDomainTypes, boolean ignoreDomainTypes) {
        // Requires EntityDynamicList to supply a non-null chatList, since the merge path adds to
        // it directly.
        EntityDynamicList entityDynamicList = new EntityDynamicList();
        if (ignoreDomainTypes) {
            entityDynamicList.domain = userChat.chat.domain;
            // A missing lookup and a blank icon both give an empty string, so this method never
            // leaves the icon null.
            entityDynamicList.icon = (entityDomain == null || TextUtils.isEmpty(entityDomain.icon)) ? "" : entityDomain.icon;
        } else {
            entityDynamicList.domain = userChat.chat.domain_type;
            entityDynamicList.icon = (entityDomainTypes == null || TextUtils.isEmpty(entityDomainTypes.icon)) ? "" : entityDomainTypes.icon;
        }
        entityDynamicList.unReadCount = userChat.unreadCount;
        if (userChat.lastMsg != null) {
            // recentDate is set only when a last message exists; a null timestamp becomes 0, which
            // sorts such entries after all entries with positive dates.
            entityDynamicList.recentDate = userChat.lastMsg.ts == null ? 0 : userChat.lastMsg.ts;
        }
        if (ignoreDomainTypes) {
            if (entityDomain != null) {
                // The title stays unassigned when the lookup is null, but becomes an empty string
                // when the lookup has a blank title.
                entityDynamicList.title = TextUtils.isEmpty(entityDomain.title) ? "" : entityDomain.title;
            }
        } else {
            if (entityDomainTypes != null) {
                entityDynamicList.title = TextUtils.isEmpty(entityDomainTypes.title) ? "" : entityDomainTypes.title;
            }
        }
        if (ignoreDomainTypes) {
            // Merged entries collect chats in chatList, while single entries keep one chat,
            // matching the two ways updateChatList fills them.
            entityDynamicList.chatList.add(userChat);
        } else {
            entityDynamicList.chat = userChat;
        }
        return entityDynamicList;
    }
}
