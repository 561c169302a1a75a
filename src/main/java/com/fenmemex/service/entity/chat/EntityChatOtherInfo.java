/*
 * Serializable holder for side information attached to a chat record: a sence string, an identity
 * int and four long ids, with a toString that lists all six fields.
 */
package com.fenmemex.service.entity.chat;

import java.io.Serializable;

/**
 * @desc 聊天记录对象的附属信息
 */
public class EntityChatOtherInfo implements Serializable {

    public String sence;
    public long usermemberId;
    public int identity;
    public long orgId;
    public long orderId;
    public long posterId;

    @Override
    public String toString() {
        return "EntityChatOtherInfo{" +
                "sence='" + sence + '\'' +
                ", usermemberId=" + usermemberId +
                ", identity=" + identity +
                ", orgId=" + orgId +
                ", orderId=" + orderId +
                ", posterId=" + posterId +
                '}';
    }
}
