/*
 * Pairs an account change type code with its display name for a filter list, built empty or with
 * both values at once.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 筛选账户变更类型（‘全部、充值、抵扣、提现、退款、赠送’）
 * 371:充值
 * 372:抵扣
 * 373:提现
 * 374:退款
 * 375:赠送
 */
public class EntityMoneyAccountType implements Serializable {
    public int accountType;
    public String accountTypeName;

    public EntityMoneyAccountType() {
    }

    /**
     * Fills both fields, e.g. new EntityMoneyAccountType(371, name) for the recharge entry.
     */
    public EntityMoneyAccountType(int accountType, String accountTypeName) {
        this.accountType = accountType;
        this.accountTypeName = accountTypeName;
    }

    @Override
    public String toString() {
        return "EntityMoneyAccountType{" +
                "accountType=" + accountType +
                ", accountTypeName='" + accountTypeName + '\'' +
                '}';
    }
}
