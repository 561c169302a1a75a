/*
 * Response holder for the service order list, with two counts and the EntityGeneralOrderList
 * items.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderList;

import java.util.List;

/**
 * 功能：综合服务订单列表
 */

public class DtoGeneralOrderList extends DtoResult<DtoGeneralOrderList> {

    /**
     * totalCount is text while doingCount is an int, so the two cannot be compared or summed until
     * totalCount is parsed.
     */
    public String totalCount;
    public int doingCount;
    public List<EntityGeneralOrderList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderList{" +
                "totalCount='" + totalCount + '\'' +
                ", doingCount=" + doingCount +
                ", itemList=" + itemList +
                '}';
    }
}
