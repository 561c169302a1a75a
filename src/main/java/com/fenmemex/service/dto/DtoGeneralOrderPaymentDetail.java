/*
 * Response holder for one order's payment detail, held as an EntityGeneralOrderPaymentDetail in
 * item; when item is null, toString prints the text "null".
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderPaymentDetail;

/**
 * 功能：获取综合订单的缴费详情
 */

public class DtoGeneralOrderPaymentDetail extends DtoResult<DtoGeneralOrderPaymentDetail> {

    public EntityGeneralOrderPaymentDetail item;

    @Override
    public String toString() {
        return
                "EntityGeneralOrderPaymentDetail{" +
                        "item=" + item +
                '}';
    }
}
