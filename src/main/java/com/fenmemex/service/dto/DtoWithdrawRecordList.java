package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityWithdrawRecord;

import java.util.List;

/**
 * Paged list of withdrawal records; totalCount is the server total.
 */
public class DtoWithdrawRecordList extends DtoResult<DtoWithdrawRecordList> {
    public int totalCount;
    public List<EntityWithdrawRecord> itemList;

    @Override
    public String toString() {
        return "DtoWithdrawRecordList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
