/*
 * Response that wraps one EntityServiceFeeOrderDetail record in item; item stays null until it is
 * assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceFeeOrderDetail;

public class DtoServiceFeeOrderDetail extends DtoResult<DtoServiceFeeOrderDetail> {
    public EntityServiceFeeOrderDetail item;

    @Override
    public String toString() {
        return "DtoServiceFeeOrderDetail{" +
                "item=" + item +
                '}';
    }
}
