/*
 * Response holder for account red packets: an itemList of EntityRedPackage with its totalCount,
 * plus vouchersCount and vouchersMoney.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityRedPackage;

import java.util.List;

/**
 * 功能：账户红包列表
 */

public class DtoMoneyAccountRedPackage extends DtoResult<DtoMoneyAccountRedPackage> {

    /**
     * vouchersCount is a separate field beside totalCount, and nothing here ties either one to
     * itemList.size().
     */
    public int vouchersCount;
    public int totalCount;
    public double vouchersMoney;
    public List<EntityRedPackage> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccountRedPackage{" +
                "vouchersCount=" + vouchersCount +
                ", totalCount=" + totalCount +
                ", vouchersMoney=" + vouchersMoney +
                ", itemList=" + itemList +
                '}';
    }
}
