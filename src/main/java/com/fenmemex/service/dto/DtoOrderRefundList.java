/*
 * Refund list response; totalCount and totalMoney are stored values and are not computed from
 * itemList, so they need not match its size or the sum of its entries.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityOrderRefund;

import java.util.List;

public class DtoOrderRefundList extends DtoResult<DtoOrderRefundList> {

    public int totalCount;

    public double totalMoney;

    public List<EntityOrderRefund> itemList;

    @Override
    public String toString() {
        return "DtoOrderRefundList{" +
                "totalCount=" + totalCount +
                ", totalMoney=" + totalMoney +
                ", itemList=" + itemList +
                '}';
    }
}
