/*
 * Result wrapping a single EntityBaseNumberPaymentItDetail item, the same type
 * DtoBaseNumberPaymentDetail exposes as its item field.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBaseNumberPaymentItDetail;

public class DtoBaseNumberPaymentItDetail extends DtoResult<DtoBaseNumberPaymentItDetail> {
    public EntityBaseNumberPaymentItDetail item;

    @Override
    public String toString() {
        return "DtoBaseNumberPaymentItDetail{" +
                "item=" + item +
                '}';
    }
}
