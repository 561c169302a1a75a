/*
 * Carries the data for one share action as six public strings. The only constructor takes all six,
 * so every instance is created with each field set, though null arguments are stored as given and
 * the fields stay assignable afterwards.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 分享菜单参数实体
 */
public class EntityNewShareParams implements Serializable {

    /**
     * 分享标题
     */
    public String title;

    /**
     * 分享描述
     */
    public String desc;

    /**
     * url
     */
    public String url;

    /**
     * 链接图片
     */
    public String img;

    /**
     * 分享类型
     */
    public String type;

    /**
     * 分享类型8 拓展数据
     */
    public String type8Extension;

    /**
     * Parameter order matches field order, and no argument is validated, so a null or empty value
     * simply becomes the field value.
     */
    public EntityNewShareParams(String title, String desc, String url, String img, String type, String type8Extension) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.img = img;
        this.type = type;
        this.type8Extension = type8Extension;
    }

    @Override
    public String toString() {
        return "EntityNewShareParams{" +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", type='" + type + '\'' +
                ", type8Extension='" + type8Extension + '\'' +
                '}';
    }
}
