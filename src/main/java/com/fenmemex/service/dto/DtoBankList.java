/*
 * Plain list holder outside DtoResult, pairing a total count with EntityBank items; toString
 * prints both.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityBank;

import java.util.List;

public class DtoBankList {
    public int totalCount;
    public List<EntityBank> itemList;

    @Override
    public String toString() {
        return "DtoBankList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
