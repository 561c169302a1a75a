/*
 * Describes a withdrawal account: the real name and mobile number, the card owner, card number and
 * bank, plus a list of withdrawal bank entities.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.account.EntityWithDrawBank;

import java.util.List;

public class DtoWithdrawAccountInfo extends DtoResult <DtoWithdrawAccountInfo>{
    public String realName;
    public String mobile;
    public String cardOwner;
    public String cardNumber;
    /**
     * bankId is a String, not a number, so compare it with equals rather than ==.
     */
    public String bankId;
    public String bankName;
    public List<EntityWithDrawBank> banks;

    @Override
    public String toString() {
        return "DtoWithdrawAccountInfo{" +
                "realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", cardOwner='" + cardOwner + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankName='" + bankName + '\'' +
                ", banks=" + banks +
                '}';
    }
}
