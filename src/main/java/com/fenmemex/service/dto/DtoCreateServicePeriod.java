/*
 * Response type on the DtoResult base that wraps a single service-period entity in item. Its
 * toString shows only that item.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCreateServicePeriod;

public class DtoCreateServicePeriod extends DtoResult<DtoCreateServicePeriod> {
    public EntityCreateServicePeriod item;

    @Override
    public String toString() {
        return "DtoServiceFeeOrderDetail{" +
                "item=" + item +
                '}';
    }
}
