/*
 * Response holder for message entries (EntityGeneralOrderMessageList) with a String totalCount;
 * itemList is null until set, so check it before iterating.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderMessageList;

import java.util.List;

/**
 * 功能：审核驳回补充资料列表
 */

public class DtoGeneralOrderMessageList extends DtoResult<DtoGeneralOrderMessageList> {

    public String totalCount;
    public List<EntityGeneralOrderMessageList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderMessageList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
