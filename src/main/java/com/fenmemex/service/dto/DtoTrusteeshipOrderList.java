/*
 * Holds a trusteeship order listing: a count, a fee total kept as a double, and the order row
 * entities.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipOrderList;

import java.util.List;

public class DtoTrusteeshipOrderList extends DtoResult<DtoTrusteeshipOrderList> {
    public int totalCount;
    /**
     * Stored as a double, so a value like 0.1 is held inexactly; format it before showing it.
     */
    public double totalFee;
    public List<EntityTrusteeshipOrderList> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipOrderList{" +
                "totalCount=" + totalCount +
                ", totalFee=" + totalFee +
                ", itemList=" + itemList +
                '}';
    }
}
