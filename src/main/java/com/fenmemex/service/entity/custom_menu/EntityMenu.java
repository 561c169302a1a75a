/*
 * Describes one configurable menu entry: display fields, a handling mode in pMode, a target url
 * and extra params as a string. Construction chains calls: getInstance returns a fresh object,
 * each setter assigns one field and returns that same object, and checkValidity tests the finished
 * entry.
 */
package com.fenmemex.service.entity.custom_menu;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 菜单配置
 */
public class EntityMenu implements Serializable {

    /**
     * Fixed string codes; nothing in this class compares pMode with them, so checkValidity accepts
     * any non-empty pMode, listed here or not.
     */
    public static final String HTML5页面处理 = "web";
    public static final String 不处理 = "none";
    public static final String 本地页面处理 = "native";
    public static final String 跳转系统浏览器 = "systemWeb";
    public static final String 需要code的网页 = "web2.0";
    public static final String 活动分享 = "share";
    public static final String 打开小程序 = "weixin_xcx";
    public static final String 创建通用订单 = "createGeneralOrder";
    public static final String 下载图片 = "download";
    public static final String 通用分享 = "generalShare";
    public static final String 下载简历 = "downloadFile";

    /**
     * 操作id
     */
    public String id;

    /**
     * icon地址
     */
    public String icon;

    /**
     * 名称
     */
    public String name;

    /**
     * 描述
     */
    public String description;

    /**
     * 处理模式
     */
    public String pMode;

    /**
     * 地址
     */
    public String url;

    /**
     * 参数
     */
    public String params;

    /**
     * 是否为最新
     */
    public boolean isNew;

    /**
     * 是否为最热
     */
    public boolean isHot;

    public static EntityMenu getInstance() {
        return new EntityMenu();
    }

    /**
     * Returns true only when menu is non-null and name, pMode and url are each non-empty;
     * TextUtils.isEmpty treats both null and "" as empty. For example, an entry with name "A",
     * pMode "web" and url "" fails on url. id, icon, description, params and the two flags are not
     * checked.
     */
    public static boolean checkValidity(EntityMenu menu) {
        return null != menu
                && !TextUtils.isEmpty(menu.name)
                && !TextUtils.isEmpty(menu.pMode)
                && !TextUtils.isEmpty(menu.url);
    }

    public EntityMenu setId(String id) {
        this.id = id;
        return this;
    }

    public EntityMenu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public EntityMenu setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Writes the description field; no separate desc field exists.
     */
    public EntityMenu setDesc(String desc) {
        this.description = desc;
        return this;
    }

    public EntityMenu setPMode(String pMode) {
        this.pMode = pMode;
        return this;
    }

    public EntityMenu setUrl(String url) {
        this.url = url;
        return this;
    }

    public EntityMenu setParams(String params) {
        this.params = params;
        return this;
    }

    public EntityMenu setIsNew(boolean isNew) {
        this.isNew = isNew;
        return this;
    }

    public EntityMenu setIsHot(boolean isHot) {
        this.isHot = isHot;
        return this;
    }

    @Override
    public String toString() {
        return "EntityMenu{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", pMode='" + pMode + '\'' +
                ", url='" + url + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
