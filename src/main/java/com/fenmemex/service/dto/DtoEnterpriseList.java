/*
 * Response type for companies. It can carry a list with its total count, a single company in item,
 * or both, since neither field depends on the other.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterprise;

import java.util.List;

public class DtoEnterpriseList extends DtoResult<DtoEnterpriseList> {
    public int totalCount;
    public List<EntityEnterprise> itemList;
    public EntityEnterprise item;

    @Override
    public String toString() {
        return "DtoEnterpriseList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
