/*
 * Response holder for a list of enterprises as EntityEnterprise items, with an int totalCount that
 * stays 0 unless assigned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterprise;

import java.util.List;

/**
 * 功能：获取企业列表
 */

public class DtoMyManageEnterprise extends DtoResult<DtoMyManageEnterprise> {

    public int totalCount;
    public List<EntityEnterprise> itemList;

    @Override
    public String toString() {
        return "DtoMyManageEnterprise{" +
                "itemList=" + itemList +
                '}';
    }
}
