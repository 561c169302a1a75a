/*
 * Holds a list of general affairs entities with a separate total count. It extends no base class,
 * so it carries none of the DtoResult fields.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralAffairs;

import java.util.List;

public class DtoGeneralAffairs {
    public List<EntityGeneralAffairs> itemList;
    public int totalCount;

    @Override
    public String toString() {
        return "DtoGeneralAffairs{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
