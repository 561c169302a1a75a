/*
 * Holds push message parameters as eight public strings with only the default constructor, so
 * every field is null until assigned. url belongs to the older format while chatId through title
 * belong to the pass-through format; both sets live in one object and nothing here decides which
 * one applies.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 推送参数实体
 */
public class EntityPushParams implements Serializable {

    public String id;

    /**
     * 老url参数
     */
    public String url;

    /**
     * 透传格式会话id
     */
    public String chatId;

    /**
     * 透传格式会话域
     */
    public String domain;

    /**
     * 透传格式会话类型
     */
    public String type;

    /**
     * 业务id
     */
    public String biz_id;

    /**
     * 透传格式点击透传内容
     */
    public String business_data;

    /**
     * 透传格式点击标题
     */
    public String title;

    @Override
    public String toString() {
        return "EushParams{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", chatId='" + chatId + '\'' +
                ", domain='" + domain + '\'' +
                ", type='" + type + '\'' +
                ", biz_id='" + biz_id + '\'' +
                ", business_data='" + business_data + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
