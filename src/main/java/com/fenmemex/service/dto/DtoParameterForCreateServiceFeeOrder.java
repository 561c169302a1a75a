/*
 * Response that gives a beginDate and a list of parameter entries for creating a service-fee
 * order; beginDate stays a raw String, so any parsing or format check is left to the caller.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityParameterForCreateServiceFeeOrder;

import java.util.List;

public class DtoParameterForCreateServiceFeeOrder extends DtoResult<DtoParameterForCreateServiceFeeOrder> {
    public String beginDate;
    public List<EntityParameterForCreateServiceFeeOrder> itemList;

    @Override
    public String toString() {
        return "DtoParameterForCreateServiceFeeOrder{" +
                "beginDate='" + beginDate + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
