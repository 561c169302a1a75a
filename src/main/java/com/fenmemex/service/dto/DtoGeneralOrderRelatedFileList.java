/*
 * Response holder for the files linked to each order step: itemList carries
 * EntityGeneralOrderRelatedFileList entries, and totalCount is a String, so treat it as text.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGeneralOrderRelatedFileList;

import java.util.List;

/**
 * 功能：综合业务订单,对应订单实例每个步骤的关联文件
 */

public class DtoGeneralOrderRelatedFileList extends DtoResult<DtoGeneralOrderRelatedFileList> {

    public String totalCount;
    public List<EntityGeneralOrderRelatedFileList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderRelatedFileList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
