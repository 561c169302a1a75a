/*
 * Response that holds a list of special service orders and an int totalCount, which is stored
 * separately from the list rather than taken from its size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntitySpecialServiceOrder;

import java.util.List;

public class DtoSpecialServiceOrderList extends DtoResult<DtoSpecialServiceOrderList> {
    public List<EntitySpecialServiceOrder> itemList;
    public int totalCount;

    @Override
    public String toString() {
        return "DtoAddEnterpriseList{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
