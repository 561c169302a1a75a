/*
 * Serializable wrapper holding the list of EntityHandleHistoryItem entries; toString prints that
 * list.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;
import java.util.List;

public class EntityHandleHistory implements Serializable {

    public List<EntityHandleHistoryItem> handleHistory;

    @Override
    public String toString() {
        return "EntityHandleHistory{" +
                ", handleHistory=" + handleHistory +
                '}';
    }
}
