package com.fenmemex.service.dto.business;

import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.business.EntityAllRelationOrder;

import java.util.List;

/**
 * Orders grouped by employment relation ("ServiceFee_getOrdersForRelation").
 */
public class DtoAllRelationOrder extends DtoResult<DtoAllRelationOrder> {
    public List<EntityAllRelationOrder> itemList;

    @Override
    public String toString() {
        return "DtoAllRelationOrder{" +
                "itemList=" + itemList +
                '}';
    }
}
