/*
 * Account result holding a count, a balance, two head portrait strings and a list of enterprise
 * account entries; toString prints each field, writing null for an absent list or string.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityEnterpriseAccountInfo;

import java.util.List;

public class DtoAccountInfo extends DtoResult<DtoAccountInfo> {
    public int totalCount;
    public double balance;
    public String headPortrait01;
    public String headPortrait02;
    public List<EntityEnterpriseAccountInfo> comList;

    @Override
    public String toString() {
        return "DtoAccountInfo{" +
                "totalCount=" + totalCount +
                ", balance=" + balance +
                ", headPortrait01='" + headPortrait01 + '\'' +
                ", headPortrait02='" + headPortrait02 + '\'' +
                ", comList=" + comList +
                '}';
    }
}
