/*
 * Wraps a list of key-notice entries in one Serializable object; itemList stays null until it is
 * assigned.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;
import java.util.List;

/**
 * 重点提示-列表
 */

public class EntityImportantTipList implements Serializable {
    public List<EntityImportantTip> itemList;

    @Override
    public String toString() {
        return "EntityItOrderList{" +
                "itemList=" + itemList +
                '}';
    }
}
