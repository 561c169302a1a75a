/*
 * Response holder for a news list: an int totalCount and an itemList of EntityInformationList
 * entries, both public and assigned directly by whoever builds the response.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInformationList;

import java.util.List;

/**
 * 功能：资讯列表
 */

public class DtoInformationList extends DtoResult<DtoInformationList> {

    public int totalCount;
    public List<EntityInformationList> itemList;

    @Override
    public String toString() {
        return "DtoInformationList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
