/*
 * Response that holds a list of other-fee records and an int totalCount, which is stored
 * separately from the list rather than taken from its size.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityOtherFee;

import java.util.List;

public class DtoOtherFeeList extends DtoResult<DtoOtherFeeList> {
    public List<EntityOtherFee> itemList;
    public int totalCount;

    @Override
    public String toString() {
        return "DtoAddEnterpriseList{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
