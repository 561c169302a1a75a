/*
 * Holds VIP service period entities with their total count, in the count-plus-list shape shared by
 * the listing results. Both fields are public and have no accessors.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityVipServicePeriod;

import java.util.List;

public class DtoVipServicePeriodList extends DtoResult<DtoVipServicePeriodList> {
    public int totalCount;
    public List<EntityVipServicePeriod> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
