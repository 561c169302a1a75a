/*
 * Response that pairs one refund record in item with a list of refund line entries in itemList;
 * both fields stay null until assigned, and nothing links their contents.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityRefundDetail;
import com.fenmemex.service.entity.EntityRefundDetailItem;

import java.util.List;

public class DtoOrderRefundDetail extends DtoResult<DtoOrderRefundDetail> {

    public List<EntityRefundDetailItem> itemList;
    public EntityRefundDetail item;

    @Override
    public String toString() {
        return "DtoOrderRefundDetail{" +
                "itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
