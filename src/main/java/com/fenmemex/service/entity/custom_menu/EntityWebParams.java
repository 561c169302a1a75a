/*
 * Describes how a web page is shown: visibility flags, close key placement, title and url.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 页面参数实体
 */
public class EntityWebParams implements Serializable {

    /**
     * Field initializers run as part of this constructor, so a new instance shows back key, close
     * key and title bar, with close not on the left, while title and url stay null.
     */
    public EntityWebParams() {
    }

    /**
     * 页面是否显示返回键
     */
    public boolean isShowBack = true;

    /**
     * 页面是否显示关闭键
     */
    public boolean isShowClose = true;

    /**
     * 页面关闭键是否显示在左侧
     */
    public boolean isCloseLeft = false;

    /**
     * 页面是否显示标题栏
     */
    public boolean isShowTitle = true;

    /**
     * 标题
     */
    public String title;

    /**
     * 路径
     */
    public String url;

    @Override
    public String toString() {
        return "EntityWebParams{" +
                "isShowBack=" + isShowBack +
                ", isShowClose=" + isShowClose +
                ", isCloseLeft=" + isCloseLeft +
                ", isShowTitle=" + isShowTitle +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
