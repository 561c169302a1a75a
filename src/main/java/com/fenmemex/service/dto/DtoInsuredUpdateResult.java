/*
 * Response holder for a batch creation result, holding a count and the list of
 * EntityInsuredUpdateResult entries for each item.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityInsuredUpdateResult;

import java.util.List;

/**
 * 功能：批量创建结果列表
 */

public class DtoInsuredUpdateResult extends DtoResult<DtoInsuredUpdateResult> {

    public int totalCount;
    public List<EntityInsuredUpdateResult> itemList;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with a count; itemList still starts out null.
     */
    public DtoInsuredUpdateResult(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "DtoInsuredUpdateResult{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
