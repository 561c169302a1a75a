/*
 * Holds remittance record entities and their total count, in the count-plus-list shape used by the
 * other listing results.
 */
package com.fenmemex.service.dto.account;

import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.account.EntityRemittanceRecord;

import java.util.List;

public class DtoRemittanceRecord extends DtoResult<DtoRemittanceRecord> {

    public List<EntityRemittanceRecord> itemList;

    /**
     * Total
     */
    public int totalCount;

    @Override
    public String toString() {
        return "DtoNeedPayDetail{" +
                "itemList=" + itemList +
                '}';
    }
}
