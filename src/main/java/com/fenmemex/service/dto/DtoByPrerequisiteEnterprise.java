/*
 * Result holding a total count and a list of EntityByPrerequisiteEnterprise entries; totalCount is
 * set independently, so it need not match the list size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityByPrerequisiteEnterprise;

import java.util.List;

public class DtoByPrerequisiteEnterprise extends DtoResult<DtoByPrerequisiteEnterprise> {
    public int totalCount;
    public List<EntityByPrerequisiteEnterprise> itemList;

    @Override
    public String toString()
    {
        return "DtoByPrerequisiteEnterprise{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
