/*
 * Pairs one trusteeship order entity with a list of agency order detail items, so a single result
 * carries both the order and its detail rows.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrderDetailsItem;
import com.fenmemex.service.entity.EntityTrusteeshipOrder;

import java.util.List;

public class DtoTrusteeshipOrderDetails extends DtoResult<DtoTrusteeshipOrderDetails> {
   public EntityTrusteeshipOrder item;
    public List<EntityAgencyOrderDetailsItem> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipOrderDetails{" +
                "item=" + item +
                ", itemList=" + itemList +
                '}';
    }
}
