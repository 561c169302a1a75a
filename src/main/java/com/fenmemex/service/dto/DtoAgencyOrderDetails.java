/*
 * Result holding one order, its cost items and two double amounts.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;

import java.util.List;

public class DtoAgencyOrderDetails extends DtoResult<DtoAgencyOrderDetails> {
    public EntityAgencyOrder item;
    public List<EntityAgencyOrderDetailsItem> itemList;//费用数组
    public double serverFees;//服务费
    public double payment;//需要支付

    /**
     * Prints only item and itemList; serverFees and payment are left out of the text.
     */
    @Override
    public String toString() {
        return "DtoAgencyOrderDetails{" +
                "item=" + item +
                ", itemList=" + itemList +
                '}';
    }
}
