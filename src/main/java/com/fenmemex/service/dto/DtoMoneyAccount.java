/*
 * Response holder for the account money flow: the account id, balance and deposit balance,
 * currorcextMoney with its month count, a confirmation flag, and a counted list of
 * EntityMoneyAccountItem entries.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityMoneyAccountItem;

import java.util.List;

/**
 * 功能：账户资金流水
 */

public class DtoMoneyAccount extends DtoResult<DtoMoneyAccount> {

    public int accountId;
    /**
     * The money fields are doubles set directly, and this class computes none of them from
     * itemList, so balance is kept exactly as assigned.
     */
    public double balance;
    public double currorcextMoney;
    public int currorcextMonth;
    public double depositBalance;

    public int totalCount;
    public double willOverdue;
    public boolean isNeedConfirm;

    public List<EntityMoneyAccountItem> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccount{" +
                "accountId=" + accountId +
                ", balance=" + balance +
                ", currorcextMoney=" + currorcextMoney +
                ", currorcextMonth=" + currorcextMonth +
                ", depositBalance=" + depositBalance +
                ", totalCount=" + totalCount +
                ", isNeedConfirm=" + isNeedConfirm +
                ", itemList=" + itemList +
                '}';
    }
}
