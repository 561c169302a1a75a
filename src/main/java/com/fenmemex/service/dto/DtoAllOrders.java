/*
 * Result pairing a total count with a list of EntityAllOrders entries; toString prints both
 * fields.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAllOrders;

import java.util.List;

public class DtoAllOrders extends DtoResult<DtoAllOrders> {
    public int totalCount;
    public List<EntityAllOrders> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
