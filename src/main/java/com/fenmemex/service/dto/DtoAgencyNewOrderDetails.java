/*
 * Result bundling one EntityAgencyOrder with a list of EntityBaseNumberPaymentDetail entries and a
 * list of EntityHandleHistoryItem entries; toString prints all three.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityBaseNumberPaymentDetail;
import com.fenmemex.service.entity.business.EntityHandleHistoryItem;

import java.util.List;

public class DtoAgencyNewOrderDetails extends DtoResult<DtoAgencyNewOrderDetails> {
    public EntityAgencyOrder item;

    public List<EntityBaseNumberPaymentDetail> itemList;

    /**
     * Stays null, not empty, when never assigned.
     */
    public List<EntityHandleHistoryItem> handleHistory;

    @Override
    public String toString() {
        return "DtoAgencyNewOrderDetails{" +
                "item=" + item +
                ", itemList=" + itemList +
                ", handleHistory=" + handleHistory +
                '}';
    }
}
