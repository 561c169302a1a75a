/*
 * Response holder that carries one EntityGeneralOrderCanCancel in item; toString prints only that
 * field and does not call super.toString().
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderCanCancel;

/**
 * 功能：判断综合业务订单是否可以取消
 */

public class DtoGeneralOrderCanCancel extends DtoResult<DtoGeneralOrderCanCancel> {

    public EntityGeneralOrderCanCancel item;

    @Override
    public String toString() {
        return "DtoGeneralOrderCanCancel{" +
                "item=" + item +
                '}';
    }
}
