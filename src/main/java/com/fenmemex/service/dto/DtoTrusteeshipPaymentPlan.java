/*
 * Wraps a single trusteeship payment plan entity as the result item; toString prints only that
 * entity, through the entity's own toString.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipPaymentPlan;

public class DtoTrusteeshipPaymentPlan extends DtoResult<DtoTrusteeshipPaymentPlan> {
    public EntityTrusteeshipPaymentPlan item;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentPlan{" +
                "item=" + item +
                '}';
    }
}
