/*
 * Response that wraps one EntityTrusteeshipAccountDetail record in item next to the inherited
 * DtoResult status fields; item stays null until assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipAccountDetail;

public class DtoTrusteeshipAccountDetailDetail extends DtoResult<DtoTrusteeshipAccountDetailDetail> {

    public EntityTrusteeshipAccountDetail item;

    @Override
    public String toString() {
        return "DtoTrusteeshipAccountDetailDetail{" +
                "item=" + item +
                '}';
    }
}
