/*
 * Response that lists service agency records with a stored int totalCount and a double
 * totalPayment; neither value is computed from itemList, so either can differ from it.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceAgencyRecordItem;

import java.util.List;

public class DtoServiceRecordItem extends DtoResult<DtoServiceRecordItem> {

    public int totalCount;
    public double totalPayment;
    public List<EntityServiceAgencyRecordItem> itemList;

    @Override
    public String toString() {
        return "DtoServiceRecordItem{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", itemList=" + itemList +
                '}';
    }
}
