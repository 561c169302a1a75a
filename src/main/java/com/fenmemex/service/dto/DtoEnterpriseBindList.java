/*
 * Response type on the DtoResult base whose only payload is a list of enterprise binding entities.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseBindInfo;

import java.util.List;

public class DtoEnterpriseBindList extends DtoResult<DtoEnterpriseBindList> {

    public List<EntityEnterpriseBindInfo> itemList;

    @Override
    public String toString() {
        return "DtoEnterpriseBindList{" +
                "itemList=" + itemList +
                '}';
    }
}
