/*
 * Response that lists service-fee order entries with an int totalCount, which is stored separately
 * and not taken from the list size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceFeeOrders;

import java.util.List;

public class DtoServiceFeeOrders extends DtoResult<DtoServiceFeeOrders> {

    public int totalCount;
    public List<EntityServiceFeeOrders> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
