/*
 * Serializable holder for the housing-loan deduction choice, a deduction code and a payment type.
 * Both are printed by toString and default to 0 when unset.
 */
package com.fenmemex.service.entity.it;

import java.io.Serializable;

public class EntityLoanPay implements Serializable{
    public int deductBy;
    public int payType;//1转账付款 2现金支付

    @Override
    public String toString() {
        return "EntityLoanPay{" +
                "deductBy=" + deductBy +
                ", payType=" + payType +
                '}';
    }
}
