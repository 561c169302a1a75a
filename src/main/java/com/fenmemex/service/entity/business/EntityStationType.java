/*
 * Serializable station type entry with a numeric id plus title and description strings; toString
 * renders all three with the strings quoted.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;

public class EntityStationType implements Serializable {

    public String description;
    public int id;
    public String title;

    @Override
    public String toString() {
        return "EntityStationType{" +
                "description='" + description + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                '}';
    }
}
