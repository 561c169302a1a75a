/*
 * Plain list holder that does not extend DtoResult: a total count plus EntityActivityBank items,
 * with toString printing both.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityActivityBank;

import java.util.List;

public class DtoActivityBankList {
    public int totalCount;
    public List<EntityActivityBank> itemList;

    @Override
    public String toString() {
        return "DtoActivityBankList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
