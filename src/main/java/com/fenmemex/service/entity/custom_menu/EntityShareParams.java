/*
 * Holds share settings as a numeric id and five strings. id is a long and defaults to 0, while
 * unset strings stay null; shareTypes is a single string, not a list.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

/**
 * 分享
 */
public class EntityShareParams implements Serializable {

    public long id;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareIcon;
    public String shareTypes;

    @Override
    public String toString() {
        return "EntityShareParams{" +
                "id=" + id +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", shareTypes='" + shareTypes + '\'' +
                '}';
    }
}
