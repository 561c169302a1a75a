/*
 * Holds share parameters as a long id, defaulting to 0, plus five strings for target, title,
 * content, icon and url, all null until assigned since only the implicit constructor exists.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * tm分享参数
 */
public class EntityTmShareParams implements Serializable {

    public long id;
    public String shareTarget;
    public String title;
    public String content;
    public String icon;
    public String url;

    @Override
    public String toString() {
        return "EntityTmShareParams{" +
                "id=" + id +
                ", shareTarget=" + shareTarget +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
