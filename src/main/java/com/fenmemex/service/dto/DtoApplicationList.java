/*
 * Result with a pending count, a total count and a list of EntityApplicationList entries; toString
 * prints totalCount before applyCount.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityApplicationList;

import java.util.List;

public class DtoApplicationList extends DtoResult<DtoApplicationList> {
    public int applyCount;//待办
    public int totalCount;
    public List<EntityApplicationList> itemList;

    @Override
    public String toString() {
        return "DtoApplicationList{" +
                "totalCount=" + totalCount +
                ", applyCount=" + applyCount +
                ", itemList=" + itemList +
                '}';
    }
}
