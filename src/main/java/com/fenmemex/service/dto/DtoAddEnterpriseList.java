/*
 * Result wrapping a list of EntityEnterpriseBindInfo with its total count; toString prints both,
 * showing null when the list was never set.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseBindInfo;

import java.util.List;

public class DtoAddEnterpriseList extends DtoResult<DtoAddEnterpriseList> {
    public List<EntityEnterpriseBindInfo> itemList;
    public int totalCount;

    @Override
    public String toString()
    {
        return "DtoAddEnterpriseList{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
