/*
 * Returns trusteeship payment detail entities together with a business type string. toString
 * quotes bizType, so an empty value stays visible and a null one prints as null.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipPaymentDetail;

import java.util.List;

public class DtoTrusteeshipPaymentDetail extends DtoResult<DtoTrusteeshipPaymentDetail> {
    public String bizType;
    public List<EntityTrusteeshipPaymentDetail> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentDetail{" +
                "bizType='" + bizType + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
