/*
 * Response holder for result entries: itemList holds EntityGeneralOrderResultList items, and
 * totalCount is a String, so parse it before any numeric use.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderResultList;

import java.util.List;

/**
 * 功能：综合服务结果列表
 */

public class DtoGeneralOrderResultList extends DtoResult<DtoGeneralOrderResultList> {

    public String totalCount;
    public List<EntityGeneralOrderResultList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderResultList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
