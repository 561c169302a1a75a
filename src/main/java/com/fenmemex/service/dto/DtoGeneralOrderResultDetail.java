/*
 * Response holder for one result detail, wrapping an EntityGeneralOrderResultDetail in item;
 * toString prints only item and nothing from the base class.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderResultDetail;

/**
 * 功能：综合业务结果详情
 */

public class DtoGeneralOrderResultDetail extends DtoResult<DtoGeneralOrderResultDetail> {

    public EntityGeneralOrderResultDetail item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }
}
