/*
 * Response holder for news type entries; totalCount is a long here, unlike the int or String
 * counts in the other list holders, so casting it to int can overflow.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInformationTypeList;

import java.util.List;

/**
 * 功能：资讯类型列表
 */

public class DtoInformationTypeList extends DtoResult<DtoInformationTypeList> {

    public long totalCount;
    public List<EntityInformationTypeList> itemList;

    @Override
    public String toString() {
        return "DtoInformationTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
