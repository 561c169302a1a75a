/*
 * Result for a page of EntityAgencyOrder items with a count and a payment total; toString prints
 * the count, the total and the list.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrder;

import java.util.List;

public class DtoAgencyOrderList extends DtoResult<DtoAgencyOrderList> {
    public int totalCount;//有效记录数
    public double totalPayment;//费用总计
    public List<EntityAgencyOrder> itemList;

    @Override
    public String toString() {
        return "DtoAgencyOrderList{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", itemList=" + itemList +
                '}';
    }
}
