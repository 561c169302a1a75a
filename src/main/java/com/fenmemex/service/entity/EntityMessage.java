/*
 * Carries one message: id, read flag, type, title, content, recipient, creation date, related
 * order id, params, chat id and a topic-link id.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * Fields are public and unvalidated; whatever the source supplies is kept as is.
 */
public class EntityMessage implements Serializable {
    public int id;
    /**
     * 信息是否已读的标识
     */
    public boolean isRead;
    /**
     * 信息类型
     */
    public int msgType;
    /**
     * Java treats msgtitle and msgTitle as two separate fields, and nothing here copies one into
     * the other, so readers must check the one their source fills.
     */
    public String msgtitle;
    /**
     * 消息标题
     */
    public String msgTitle;
    /**
     * 消息内容
     */
    public String msgContent;
    /**
     * 用户 ID
     */
    public int toUserId;
    /**
     * Kept as text; never parsed here.
     */
    public String createdDate;
    /**
     * 关联的单据ID
     */
    public String relatedOrderId;
    /**
     * 参数
     */
    public String params;
    /**
     * 会话ID
     */
    public String chatId;
    /**
     * 用于与话题关联的参数 entryId
     */
    public String activityObjectId;

    /**
     * Prints both title fields, so a message filled in only one form shows the other as 'null'.
     */
    @Override
    public String toString() {
        return "EntityMessage{" +
                "id=" + id +
                ", isRead=" + isRead +
                ", msgType=" + msgType +
                ", msgtitle='" + msgtitle + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", toUserId=" + toUserId +
                ", createdDate='" + createdDate + '\'' +
                ", relatedOrderId='" + relatedOrderId + '\'' +
                ", params='" + params + '\'' +
                ", chatId='" + chatId + '\'' +
                '}';
    }
}
