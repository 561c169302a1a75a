/*
 * Response holder that wraps a single EntityGeneralMessageInfo in the public item field; toString
 * prints only that field.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralMessageInfo;

/**
 * 功能：导办信息
 */

public class DtoGeneralOrderOtherInfo extends DtoResult<DtoGeneralOrderOtherInfo> {

    public EntityGeneralMessageInfo item;

    @Override
    public String toString() {
        return "DtoGeneralOrderOtherInfo{" +
                "item=" + item +
                '}';
    }
}
