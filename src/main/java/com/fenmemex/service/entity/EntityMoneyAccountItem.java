/*
 * Records one change to a money account: who made it, the change type and source with their names,
 * the date, the amount and the resulting balance.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * Public fields only; consumers read them directly and nothing checks that currentBalance matches
 * earlier balances plus payment.
 */
public class EntityMoneyAccountItem implements Serializable {
    /**
     * 变动记录ID
     */
    public int accountRecordId;
    /**
     * 操作人姓名
     */
    public String payByName;
    /**
     * 账户变更类型
     * 371:充值
     * 372:抵扣
     * 373:提现
     * 374:退款
     * 375:赠送
     * 取值即：accountTypeName
     */
    public int accountType;
    /**
     * 账户变更类型名称
     */
    public String accountTypeName;
    /**
     * 账户变化来源
     * 1、16：Voucher，代金券
     * 2、17：BalanceRenewal，账户余额
     * 3、10：AlipayForCompany，支付宝
     * 4、11：WXPayForCompany，微信支付
     * 5、7：CashPayForCompany，现金
     * 6、12：BankTransferForCompany，银行转账
     */
    public int accountCode;
    /**
     * 账户变化来源名称
     */
    public String accountCodeName;
    /**
     * 变动日期
     */
    public String changeDate;
    /**
     * 变动金额
     */
    public double payment;
    /**
     * 当前余额
     */
    public double currentBalance;
    /**
     * 备注
     */
    public String paymentDesc;

    /**
     * Prints every field in declaration order, with strings quoted.
     */
    @Override
    public String toString() {
        return "EntityMoneyAccountItem{" +
                "accountRecordId=" + accountRecordId +
                ", payByName='" + payByName + '\'' +
                ", accountType=" + accountType +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", accountCode=" + accountCode +
                ", accountCodeName='" + accountCodeName + '\'' +
                ", changeDate='" + changeDate + '\'' +
                ", payment=" + payment +
                ", currentBalance=" + currentBalance +
                ", paymentDesc='" + paymentDesc + '\'' +
                '}';
    }
}
