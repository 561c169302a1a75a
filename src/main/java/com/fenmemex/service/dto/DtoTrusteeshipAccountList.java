/*
 * Holds a trusteeship account listing as a total count plus the account entities. It extends the
 * shared result base, parameterized with its own type.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityTrusteeshipAccount;

import java.util.List;

public class DtoTrusteeshipAccountList extends DtoResult<DtoTrusteeshipAccountList> {
    public int totalCount;
    public List<EntityTrusteeshipAccount> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipAccountList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
