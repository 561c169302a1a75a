/*
 * Response that lists service period entries with an int totalCount, which is stored as received
 * rather than computed from itemList.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServicePeriodList;

import java.util.List;

public class DtoServicePeriodList extends DtoResult<DtoServicePeriodList> {

    public int totalCount;
    public List<EntityServicePeriodList> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
