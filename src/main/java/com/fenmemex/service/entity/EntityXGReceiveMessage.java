/*
 * Serializable push-message payload: sender organization and user ids, an identity code, routing
 * fields such as pmode, pname, params, url, domain, biz_id and chatId, a display title and
 * content, raw business_data text, and a nested EntityChatOtherInfo. toString prints every field,
 * with the nested object printed through its own toString.
 */
package com.fenmemex.service.entity;

import com.fenmemex.service.entity.chat.EntityChatOtherInfo;

import java.io.Serializable;

/**
 *推送消息对象
 */
public class EntityXGReceiveMessage implements Serializable {
    public String id;
    public long orgId;
    public int identity;
    public String name;
    public long userId;
    public String pmode;
    public String pname;
    public String params;
    public String orgName;
    public String url;
    public String title;
    public String content;
    public String domain;
    public String domain_type;
    public String biz_id;
    public String chatId;
    /**
     * Kept as one raw string; nothing in this class parses it.
     */
    public String business_data;
    /**
     * This is the only nested object here; string concatenation in toString calls its toString, or
     * prints 'null' when it is unset.
     */
    public EntityChatOtherInfo chatOtherInfo;

    @Override
    public String toString() {
        return "EntityXGReceiveMessage{" +
                "id='" + id + '\'' +
                ", orgId=" + orgId +
                ", identity=" + identity +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", pmode='" + pmode + '\'' +
                ", pname='" + pname + '\'' +
                ", params='" + params + '\'' +
                ", orgName='" + orgName + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", domain='" + domain + '\'' +
                ", domain_type='" + domain_type + '\'' +
                ", biz_id='" + biz_id + '\'' +
                ", chatId='" + chatId + '\'' +
                ", business_data='" + business_data + '\'' +
                ", chatOtherInfo=" + chatOtherInfo +
                '}';
    }
}
