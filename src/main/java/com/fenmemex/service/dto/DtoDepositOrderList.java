/*
 * Response type for deposit orders. It holds a list of order entities plus a separate totalCount,
 * which is set on its own and not taken from the list's size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityDepositOrder;

import java.util.List;

public class DtoDepositOrderList extends DtoResult<DtoDepositOrderList> {
    public int totalCount;
    public List<EntityDepositOrder> itemList;

    @Override
    public String toString() {
        return "DtoDepositOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
