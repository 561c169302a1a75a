/*
 * Describes one payment-unit record that links a user member to a payment unit id and a contract
 * unit id, with an account category code and a business type code. Besides the public fields, it
 * offers getters and setters over the same state. It has two constructors: an empty one that
 * leaves every field at 0, and one that sets all six fields in declaration order.
 */
package com.fenmemex.service.entity.new_agency;

import java.io.Serializable;

/**
 * 缴费单位-实体类
 */

public class EntityPaymentUnit implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    public long id ;
    public int accountCategory;
    public long userMemberId ;
    public int bussType	;
    /**
     * paymentUnit and contractUnit are plain long ids, not objects, and default to 0 when unset.
     */
    public long paymentUnit ;
    public long contractUnit ;

    @Override
    public String toString() {
        return "EntityPaymentUnit{" +
                "id=" + id +
                ", accountCategory=" + accountCategory +
                ", userMemberId=" + userMemberId +
                ", bussType=" + bussType +
                ", paymentUnit=" + paymentUnit +
                ", contractUnit=" + contractUnit +
                '}';
    }

    /**
     * Stores each argument as given; id is a primitive long, so it can never be null and is 0
     * after the empty constructor.
     */
    public EntityPaymentUnit(long id, int accountCategory, long userMemberId, int bussType, long paymentUnit, long contractUnit) {
        this.id = id;
        this.accountCategory = accountCategory;
        this.userMemberId = userMemberId;
        this.bussType = bussType;
        this.paymentUnit = paymentUnit;
        this.contractUnit = contractUnit;
    }

    public EntityPaymentUnit() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(int accountCategory) {
        this.accountCategory = accountCategory;
    }

    public long getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public int getBussType() {
        return bussType;
    }

    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public long getPaymentUnit() {
        return paymentUnit;
    }

    public void setPaymentUnit(long paymentUnit) {
        this.paymentUnit = paymentUnit;
    }

    public long getContractUnit() {
        return contractUnit;
    }

    public void setContractUnit(long contractUnit) {
        this.contractUnit = contractUnit;
    }
}
