/*
 * Response that pairs a list of EntityRegisterPerson entries with an int totalCount, which is
 * stored separately and not taken from the list size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityRegisterPerson;

import java.util.List;

public class DtoRegisterPersonList extends DtoResult<DtoRegisterPersonList> {

    public int totalCount;
    public List<EntityRegisterPerson> itemList;

    @Override
    public String toString() {
        return "DtoRegisterPersonList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
