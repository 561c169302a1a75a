/*
 * Holds a mini-program id and route path as two public strings; with no explicit constructor, both
 * start null until assigned.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;

public class EntityMiniProgramParams implements Serializable {

    /**
     * 小程序id
     */
    public String id;

    /**
     * 小程序route
     */
    public String path;

    @Override
    public String toString() {
        return "EntityMiniProgramParams{" +
                "id='" + id + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
