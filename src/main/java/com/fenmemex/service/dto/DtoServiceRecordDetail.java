/*
 * Response that pairs one service agency record in item with a list of EntityInsurance entries in
 * itemList; the two fields are set independently.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInsurance;
import com.fenmemex.service.entity.EntityServiceAgencyRecordItem;

import java.util.List;

public class DtoServiceRecordDetail extends DtoResult<DtoServiceRecordDetail> {

    public List<EntityInsurance> itemList;
    public EntityServiceAgencyRecordItem item;

    @Override
    public String toString() {
        return "DtoServiceRecordDetail{" +
                "itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
