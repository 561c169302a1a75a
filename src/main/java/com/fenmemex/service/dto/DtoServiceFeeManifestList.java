/*
 * Response that lists service-fee manifest entries with an int totalCount kept apart from the
 * list, so the count can be larger than the number of entries returned.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceFeeManifest;

import java.util.List;

public class DtoServiceFeeManifestList extends DtoResult<DtoServiceFeeManifestList> {

    public int totalCount;

    public List<EntityServiceFeeManifest> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
