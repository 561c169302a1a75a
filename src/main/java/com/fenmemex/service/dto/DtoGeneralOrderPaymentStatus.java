/*
 * Response holder that wraps the EntityGeneralOrderPaymentStatus returned for a payment status
 * change in the public item field and adds nothing else.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderPaymentStatus;

/**
 * 功能：修改缴费状态
 */

public class DtoGeneralOrderPaymentStatus extends DtoResult<DtoGeneralOrderPaymentStatus> {

    public EntityGeneralOrderPaymentStatus item;

    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentStatus{" +
                "item=" + item +
                '}';
    }
}
