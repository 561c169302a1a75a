/*
 * Response holder for one order detail; the public item field holds an EntityGeneralOrderDetail,
 * and toString reports only that field.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderDetail;

/**
 * 功能：综合业务订单详情
 */

public class DtoGeneralOrderDetail extends DtoResult<DtoGeneralOrderDetail> {

    public EntityGeneralOrderDetail item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }
}
