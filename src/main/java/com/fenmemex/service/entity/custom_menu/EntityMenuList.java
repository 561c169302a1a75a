/*
 * Pairs a list of menu entries with an int style; toString nests each EntityMenu's own toString
 * output.
 */
package com.fenmemex.service.entity.custom_menu;

import java.io.Serializable;
import java.util.List;

public class EntityMenuList implements Serializable {

    /**
     * 列表
     */
    public List<EntityMenu> list;

    /**
     * 样式
     */
    public int style;

    @Override
    public String toString() {
        return "EntityMenuList{" +
                "list=" + list +
                ", style=" + style +
                '}';
    }
}
