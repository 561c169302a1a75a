/*
 * Response holder for enterprise application records that pairs an int totalCount with
 * EntityMyEnterpriseApplication items; the count is assigned on its own and may differ from the
 * list's size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityMyEnterpriseApplication;

import java.util.List;

/**
 * 功能：企业申请记录列表
 */

public class DtoMyEnterpriseApplicationList extends DtoResult<DtoMyEnterpriseApplicationList> {

    public int totalCount;
    public List<EntityMyEnterpriseApplication> itemList;

    @Override
    public String toString() {
        return "DtoMyEnterpriseApplicationList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
