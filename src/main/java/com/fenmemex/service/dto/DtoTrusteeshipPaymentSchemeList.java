/*
 * Holds a trusteeship payment scheme listing as a total count and the scheme entities, in the same
 * count-plus-list shape as the other listing results here.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipPaymentScheme;

import java.util.List;

public class DtoTrusteeshipPaymentSchemeList extends DtoResult<DtoTrusteeshipPaymentSchemeList> {
    public int totalCount;
    public List<EntityTrusteeshipPaymentScheme >itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentSchemeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
