/*
 * Result pairing a total count with a list of EntityBusinessPerson entries; toString prints both,
 * showing null for an unset list.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBusinessPerson;

import java.util.List;

public class DtoBusinessPersonList extends DtoResult<DtoBusinessPersonList> {
    public int totalCount;
    public List<EntityBusinessPerson> itemList;

    @Override
    public String toString() {
        return "DtoBusinessPersonList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
