/*
 * One history entry with date, title and description strings plus an isHandled flag.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityHandleHistoryItem implements Serializable {

    public String date;
    public String title;
    public String desc;
    public boolean isHandled;

    public EntityHandleHistoryItem() {
    }

    /**
     * Sets only the three strings; isHandled keeps its default of false, so an item built here
     * reads as not handled until the flag is assigned.
     */
    public EntityHandleHistoryItem(String date, String title, String desc) {
        this.date = date;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "EntityHandleHistoryItem{" +
                "date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", isHandled=" + isHandled +
                '}';
    }
}
