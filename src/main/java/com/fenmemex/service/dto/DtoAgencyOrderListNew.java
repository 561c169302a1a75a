/*
 * Same shape as the order list result but over EntityAgencyOrderNew items: a count, a payment
 * total and the list, all printed by toString.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrderNew;

import java.util.List;

public class DtoAgencyOrderListNew extends DtoResult<DtoAgencyOrderListNew> {
    public int totalCount;//有效记录数
    public double totalPayment;//费用总计
    public List<EntityAgencyOrderNew> itemList;

    @Override
    public String toString() {
        return "DtoAgencyOrderList{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", itemList=" + itemList +
                '}';
    }
}
