/*
 * Response holder for order entries of every type; totalCount is kept as a String here, so compare
 * it as text or parse it before doing any arithmetic.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderAllType;

import java.util.List;

/**
 * 功能：综合业务订单列表
 */

public class DtoGeneralOrderAllTypeList extends DtoResult<DtoGeneralOrderAllTypeList> {

    public String totalCount;
    public List<EntityGeneralOrderAllType> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
