/*
 * Response holder wrapping a single EntityGeneralOrderDes in the public item field, which stays
 * null until assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderDes;

/**
 * 功能：导办信息
 */

public class DtoGeneralOrderDes extends DtoResult<DtoGeneralOrderDes> {

    public EntityGeneralOrderDes item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDes{" +
                "item=" + item +
                '}';
    }
}
