/*
 * Response that holds two independent lists, user fee entries in itemList and other fee entries in
 * otherItemList, each with its own stored int count. Neither count is computed from a list, so
 * each count and its list can disagree.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityServiceFeeOtherInfo;
import com.fenmemex.service.entity.EntityServiceFeeUserInfo;

import java.util.List;

public class DtoServiceFeeManifestItemList extends DtoResult<DtoServiceFeeManifestItemList> {

    public int totalCount;
    public int otherTotalCount;
    public List<EntityServiceFeeUserInfo> itemList;
    public List<EntityServiceFeeOtherInfo> otherItemList;

    @Override
    public String toString() {
        return "DtoServiceFeeManifestItemList{" +
                "totalCount=" + totalCount +
                ", otherTotalCount=" + otherTotalCount +
                ", itemList=" + itemList +
                ", otherItemList=" + otherItemList +
                '}';
    }
}
