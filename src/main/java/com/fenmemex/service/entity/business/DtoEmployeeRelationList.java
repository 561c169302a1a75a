/*
 * Serializable wrapper around a list of EntityEmployeeRelation items; toString prints the list
 * inside braces, or the text null if the list was never set.
 */
package com.fenmemex.service.entity.business;

import java.io.Serializable;
import java.util.List;

public class DtoEmployeeRelationList implements Serializable {
    public List<EntityEmployeeRelation> itemList;

    @Override
    public String toString() {
        return "DtoEmployeeRelationList{" +
                "itemList=" + itemList +
                '}';
    }
}
