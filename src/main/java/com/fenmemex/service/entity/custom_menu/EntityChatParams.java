/*
 * Carries the five string parameters for starting a consultation chat. It can be built empty and
 * filled field by field, or in one step through the five-argument constructor.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 咨询点击后获取会话所需参数
 */
public class EntityChatParams implements Serializable {

    /**
     * 域名标识
     */
    public String domain;
    /**
     * 客服类别
     */
    public String type;
    /**
     * 样式
     */
    public String app;
    /**
     * 客服登录名称
     */
    public String name;
    /**
     * 场景
     */
    public String sence;

    public EntityChatParams() {
    }

    /**
     * Arguments map to fields in declaration order; since all are strings, a swapped pair still
     * compiles.
     */
    public EntityChatParams(String domain, String type, String app, String name, String sence) {
        this.domain = domain;
        this.type = type;
        this.app = app;
        this.name = name;
        this.sence = sence;
    }

    @Override
    public String toString() {
        return "EntityChatParams{" +
                "domain='" + domain + '\'' +
                ", type='" + type + '\'' +
                ", app='" + app + '\'' +
                ", name='" + name + '\'' +
                ", sence='" + sence + '\'' +
                '}';
    }
}
