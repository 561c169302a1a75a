/*
 * Response holder for a counted list of business payment entries; totalCount is an int and
 * itemList holds EntityBusinessPersonPayment items, both public fields set directly.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBusinessPersonPayment;

import java.util.List;

/**
 * 功能：综合业务缴费列表
 */

public class DtoGeneralBusinessList extends DtoResult<DtoGeneralBusinessList> {

    public int totalCount;
    public List<EntityBusinessPersonPayment> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
