/*
 * Serializable record of an int id plus a URL and a name; an unset id reads as 0, and unset
 * strings read as null.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityGeneralServiceInfo implements Serializable {

    public int id;
    public String url;
    public String name;

    @Override
    public String toString() {
        return "EntityGeneralServiceInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
